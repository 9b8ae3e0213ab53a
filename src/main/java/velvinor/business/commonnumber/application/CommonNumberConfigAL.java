/*
 * Declares the configuration operations on common numbers: list all, and load, update, delete or
 * insert one by name, with the DAO they use set through a setter.
 */
package velvinor.business.commonnumber.application;

import java.util.List;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.commonnumber.domain.CommonNumber;
import velvinor.core.application.ApplicationLogic;

public interface CommonNumberConfigAL extends ApplicationLogic {
	public List<CommonNumber> loadAllCommonNumberConfig();

	public CommonNumber loadCommonNumberConfigByName(String name);

	public void updateCommonNumberConfigByName(CommonNumber commonNumber);

	public void deleteCommonNumberConfigByName(String name);

	public void insertCommonNumberConfig(CommonNumber commonNumber);

	public void setCommonNumberDAO(CommonNumberDAO dao);

	public CommonNumberDAO getCommonNumberDAO();
}
