package velvinor.business.commonnumber.dao;

import java.util.List;

import velvinor.business.commonnumber.domain.CommonNumber;

/**
 * Named counters keyed by name. Callers lock, read and write back within one transaction, and the
 * lock lasts only as long as that transaction.
 */
public interface CommonNumberDAO {

	/**
	 * Locks the common number with the specified name.
	 * 
	 * @param name
	 */
	void lockCommonNumber(String name);

	/**
	 * Returns the common number with the specified name.
	 * 
	 * @param name
	 * @return the common number
	 */
	CommonNumber getCommonNumberByName(String name);

	/**
	 * Updates the current number of the specified common number.
	 * 
	 * @param commonNumber
	 */
	void updateCommonNumberByName(CommonNumber commonNumber);

	List<CommonNumber> loadAllCommonNumberConfig();

	void updateCommonNumberConfigByName(CommonNumber commonNumber);

	void deleteCommonNumberConfigByName(String name);

	void insertCommonNumberConfig(CommonNumber commonNumber);

}
