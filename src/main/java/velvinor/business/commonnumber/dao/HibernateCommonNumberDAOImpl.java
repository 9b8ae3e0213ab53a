/*
 * Implements the common number DAO on the Hibernate persistence manager. Config operations map to
 * load, save, update, delete and loadAll on the CommonNumber entity keyed by name, while counting
 * uses two HQL updates.
 */
package velvinor.business.commonnumber.dao;

import java.util.List;

import velvinor.business.commonnumber.domain.CommonNumber;
import velvinor.core.business.daosupport.AbstractPtxDaoSupport;
import velvinor.core.business.daosupport.HibernatePersistenceManager;

public class HibernateCommonNumberDAOImpl extends AbstractPtxDaoSupport<HibernatePersistenceManager> implements CommonNumberDAO {

	public CommonNumber getCommonNumberByName(String name) {
		return getPersistanceManager().load(CommonNumber.class, name);
	}

	/**
	 * Setting currentNumber to itself changes no data but makes the database lock the matching row
	 * for the rest of the transaction.
	 */
	public void lockCommonNumber(String name) {
		getPersistanceManager().executeUpdate("UPDATE CommonNumber SET currentNumber=currentNumber WHERE name=?", new Object[] { name });
	}

	/**
	 * Writes only currentNumber and leaves the other columns as they are, unlike
	 * updateCommonNumberConfigByName, which updates the whole entity.
	 */
	public void updateCommonNumberByName(CommonNumber commonNumber) {
		getPersistanceManager().executeUpdate("UPDATE CommonNumber SET currentNumber=? WHERE name=?", new Object[] { commonNumber.getCurrentNumber(),
				commonNumber.getName() });
	}

	public void deleteCommonNumberConfigByName(String name) {
		getPersistanceManager().delete(CommonNumber.class, name);
	}

	public void insertCommonNumberConfig(CommonNumber commonNumber) {
		getPersistanceManager().save(commonNumber);
	}

	public List<CommonNumber> loadAllCommonNumberConfig() {
		return getPersistanceManager().loadAll(CommonNumber.class);
	}

	public void updateCommonNumberConfigByName(CommonNumber commonNumber) {
		getPersistanceManager().update(commonNumber);
	}

}
