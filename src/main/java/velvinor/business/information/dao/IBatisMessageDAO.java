/*
 * iBATIS-backed MessageDAO in which each method runs a mapped statement through the injected
 * IBatisPersistenceManager. Every call first asks the manager whether statement namespaces are on.
 * If they are, the statement id gets the NAMESPACE prefix; if not, the bare id is used, so the
 * mapping file must declare ids that match the configured mode.
 */
package velvinor.business.information.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velvinor.business.information.domain.Message;
import velvinor.core.business.daosupport.AbstractPtxDaoSupport;
import velvinor.core.business.daosupport.IBatisPersistenceManager;

public class IBatisMessageDAO extends
		AbstractPtxDaoSupport<IBatisPersistenceManager> implements MessageDAO {

	/**
	 * Prefix added to statement ids when namespaces are enabled, e.g. "deleteMessageById" becomes
	 * "Message.deleteMessageById".
	 */
	private static final String NAMESPACE = "Message.";

	public void delete(Message msg) {
		// Only the id is passed to the statement, so deletion depends on msg.getId() being set.
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().delete(NAMESPACE + "deleteMessageById",
					msg.getId());
		} else {
			getPersistanceManager().delete("deleteMessageById", msg.getId());
		}
	}

	public Message find(String code, String language) {
		// The map keys "code" and "language" are the parameter names the mapped statement must
		// reference.
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		map.put("language", language);
		if (getPersistanceManager().useStatementNamespaces()) {
			return getPersistanceManager().load(
					NAMESPACE + "getMessageByCodeAndLanguage", map);
		} else {
			return getPersistanceManager().load("getMessageByCodeAndLanguage",
					map);
		}
	}

	public Message load(String id) {
		if (getPersistanceManager().useStatementNamespaces()) {
			return getPersistanceManager().load(NAMESPACE + "getMessageById", id);
		}else{
			return getPersistanceManager().load("getMessageById", id);
		}
	}

	@SuppressWarnings("unchecked")
	public List<Message> loadAll() {
		if (getPersistanceManager().useStatementNamespaces()) {
			// Uses the manager's auto-paging find, the counterpart of autoPageLoadAll in the
			// Hibernate DAO.
			return getPersistanceManager().autoPageFind(
					NAMESPACE + "getAllMessage");
		} else {
			return getPersistanceManager().autoPageFind("getAllMessage");
		}
	}

	public void save(Message msg) {
		if (getPersistanceManager().useStatementNamespaces()) {
			this.getPersistanceManager().insert(NAMESPACE + "insertMessage", msg);
		} else {
			this.getPersistanceManager().insert("insertMessage", msg);
		}
	}

	public void update(Message msg) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().update(NAMESPACE + "updateMessage", msg);
		} else {
			getPersistanceManager().update("updateMessage", msg);
		}
	}

}
