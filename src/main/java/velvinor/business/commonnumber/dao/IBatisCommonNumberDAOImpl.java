/*
 * Implements the common number DAO on the iBatis persistence manager, mapping each operation to a
 * named SQL map statement. Every method asks the manager whether statement namespaces are on and,
 * if so, prefixes the statement id with NAMESPACE, so the same ids work with either SQL map
 * setting. The SQL of each statement, including the lock, sits in the SQL map, not in this class.
 */
package velvinor.business.commonnumber.dao;

import java.util.List;

import velvinor.business.commonnumber.domain.CommonNumber;
import velvinor.core.business.daosupport.AbstractPtxDaoSupport;
import velvinor.core.business.daosupport.IBatisPersistenceManager;

public class IBatisCommonNumberDAOImpl extends AbstractPtxDaoSupport<IBatisPersistenceManager> implements CommonNumberDAO {
	/**
	 * The prefix includes the dot, so NAMESPACE + "getCommonNumber" gives
	 * "CommonNumber.getCommonNumber".
	 */
	private static final String NAMESPACE = "CommonNumber.";

	public CommonNumber getCommonNumberByName(String name) {
		if (getPersistanceManager().useStatementNamespaces()) {
			return getPersistanceManager().load(NAMESPACE + "getCommonNumber", name);
		} else {
			return getPersistanceManager().load("getCommonNumber", name);
		}
	}

	/**
	 * Runs the mapped lockCommonNumber statement as an update, with the name as its only
	 * parameter.
	 */
	public void lockCommonNumber(String name) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().update(NAMESPACE + "lockCommonNumber", name);
		} else {
			getPersistanceManager().update("lockCommonNumber", name);
		}
	}

	/**
	 * updateCommonNumber and updateCommonNumberByName are two different statements: this one
	 * serves counting, the other saving a whole config.
	 */
	public void updateCommonNumberByName(CommonNumber commonNumber) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().update(NAMESPACE + "updateCommonNumber", commonNumber);
		} else {
			getPersistanceManager().update("updateCommonNumber", commonNumber);
		}
	}

	public void deleteCommonNumberConfigByName(String name) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().delete(NAMESPACE + "deleteCommonNumberByName", name);
		} else {
			getPersistanceManager().delete("deleteCommonNumberByName", name);
		}

	}

	public void insertCommonNumberConfig(CommonNumber commonNumber) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().insert(NAMESPACE + "insertCommonNumber", commonNumber);
		}else{
			getPersistanceManager().insert("insertCommonNumber", commonNumber);
		}

	}

	/**
	 * findCommonNumber runs with no parameter, and all its rows come back as the list.
	 */
	public List<CommonNumber> loadAllCommonNumberConfig() {
		if (getPersistanceManager().useStatementNamespaces()) {
			return getPersistanceManager().find(NAMESPACE + "findCommonNumber");
		}else{
			return getPersistanceManager().find("findCommonNumber");
		}
	}

	public void updateCommonNumberConfigByName(CommonNumber commonNumber) {
		if (getPersistanceManager().useStatementNamespaces()) {
			getPersistanceManager().update(NAMESPACE + "updateCommonNumberByName", commonNumber);
		}else{
			getPersistanceManager().update("updateCommonNumberByName", commonNumber);
		}		

	}
}
