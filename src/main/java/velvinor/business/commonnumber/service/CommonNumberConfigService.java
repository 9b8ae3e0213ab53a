/*
 * Declares the UI-facing operations on serial number configurations, keyed by name except for
 * loading all and inserting; they take and return the service-side CommonNumber and are backed by
 * the CommonNumberConfigAL exposed through the getter and setter.
 */
package velvinor.business.commonnumber.service;

import java.util.List;

import velvinor.business.commonnumber.application.CommonNumberConfigAL;
import velvinor.core.service.UIService;

public interface CommonNumberConfigService extends UIService {
	public List<CommonNumber> loadAllCommonNumberConfig();
	
	public CommonNumber loadCommonNumberConfigByName(String name);
	
	public void updateCommonNumberConfigByName(CommonNumber commonNumber);
	
	public void deleteCommonNumberConfigByName(String name);
	
	public void insertCommonNumberConfig(CommonNumber cn);
	
	/**
	 * @param businessLogic the businessLogic to set
	 */
	public void setCommonNumberConfigAL(CommonNumberConfigAL businessLogic);
	
	public CommonNumberConfigAL getCommonNumberConfigAL();
}
