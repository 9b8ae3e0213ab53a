package velvinor.business.commonnumber.application;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.commonnumber.exception.CommonNumberException;
import velvinor.core.application.ApplicationLogic;

/**
 * Issues the next value of a named counter, with storage left to the DAO it holds.
 */
public interface CommonNumberAL extends ApplicationLogic {
	/**
	 * Increases the named number and returns it formatted.
	 * 
	 * @param name -- the name of the common number
	 * @return the formatted current number
	 */
	public String getCommonNumber(String name) throws CommonNumberException;
	/**
	 * The DAO must be set before getCommonNumber is called.
	 */
	public void setCommonNumberDAO(CommonNumberDAO dao) ;
	public CommonNumberDAO getCommonNumberDAO();
}
