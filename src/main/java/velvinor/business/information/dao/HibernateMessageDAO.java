/*
 * Hibernate-backed MessageDAO that hands every operation to the injected
 * HibernatePersistenceManager. Lookup by code and language runs an HQL query with two positional
 * parameters.
 */
package velvinor.business.information.dao;

import java.util.List;

import velvinor.business.information.domain.Message;
import velvinor.core.business.daosupport.AbstractPtxDaoSupport;
import velvinor.core.business.daosupport.HibernatePersistenceManager;

public class HibernateMessageDAO extends
		AbstractPtxDaoSupport<HibernatePersistenceManager> implements
		MessageDAO {

	public void delete(Message msg) {
		this.getPersistanceManager().delete(msg);
	}

	@SuppressWarnings("unchecked")
	public Message find(String code, String language) {
		List<Message> messages = getPersistanceManager().find(
				"from Message where code=? and language=?",
				new Object[] { code, language });
		// A match is returned only when exactly one row comes back. Zero rows, or several rows for
		// the same code and language, both yield null.
		if (messages != null && messages.size() == 1) {
			return messages.get(0);
		}
		return null;
	}

	public void save(Message msg) {
		this.getPersistanceManager().save(msg);
	}

	public void update(Message msg) {
		getPersistanceManager().update(msg);
	}

	public Message load(String id) {
		return getPersistanceManager().load(Message.class, id);
	}

	public List<Message> loadAll() {
		return this.getPersistanceManager().autoPageLoadAll(Message.class);
	}

}
