/*
 * Passes each configuration call straight to the injected CommonNumberDAO, with no checks or
 * transactions of its own, so setCommonNumberDAO must be called before any other method.
 */
package velvinor.business.commonnumber.application;

import java.util.List;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.commonnumber.domain.CommonNumber;

public class CommonNumberConfigALImpl implements CommonNumberConfigAL {
	private CommonNumberDAO dao;

	public CommonNumberDAO getCommonNumberDAO() {
		return dao;
	}

	public void setCommonNumberDAO(CommonNumberDAO dao) {
		this.dao = dao;
	}

	public void deleteCommonNumberConfigByName(String name) {
		dao.deleteCommonNumberConfigByName(name);
	}

	public void insertCommonNumberConfig(CommonNumber commonNumber) {
		dao.insertCommonNumberConfig(commonNumber);
	}

	public List<CommonNumber> loadAllCommonNumberConfig() {
		return dao.loadAllCommonNumberConfig();
	}

	public void updateCommonNumberConfigByName(CommonNumber commonNumber) {
		dao.updateCommonNumberConfigByName(commonNumber);
	}

	/**
	 * Loading one config reuses getCommonNumberByName, the same read the number generator uses,
	 * rather than a separate config query.
	 */
	public CommonNumber loadCommonNumberConfigByName(String name) {
		return dao.getCommonNumberByName(name);
	}
}
