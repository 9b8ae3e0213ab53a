/*
 * Converts between the form-side and domain CommonNumber and delegates every operation to the
 * injected CommonNumberConfigAL. Incoming records pass through webDataToDomain before insert and
 * update, and loaded domain objects pass through domainToWebData, both copying properties by name.
 * Each public operation is marked @Transactional, so when it is called through a Spring proxy it
 * runs within a transaction.
 */
package velvinor.business.commonnumber.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

import velvinor.business.commonnumber.application.CommonNumberConfigAL;

public class CommonNumberConfigServiceImpl implements CommonNumberConfigService {

	Log log = LogFactory.getLog(getClass());
	/**
	 * Must be set through setCommonNumberConfigAL before any operation, because each method calls
	 * it directly.
	 */
	private CommonNumberConfigAL al;

	public CommonNumberConfigAL getCommonNumberConfigAL() {
		return al;
	}

	public void setCommonNumberConfigAL(CommonNumberConfigAL al) {
		this.al = al;
	}

	@Transactional
	public void deleteCommonNumberConfigByName(String name) {
		al.deleteCommonNumberConfigByName(name);
	}

	@Transactional
	public void insertCommonNumberConfig(CommonNumber commonNumber) {
		al.insertCommonNumberConfig(webDataToDomain(commonNumber));
	}

	private velvinor.business.commonnumber.domain.CommonNumber webDataToDomain(
			CommonNumber commonNumber) {
		if (commonNumber == null)
			return null;
		velvinor.business.commonnumber.domain.CommonNumber domain = new velvinor.business.commonnumber.domain.CommonNumber();
		try {
			// Copies every property that both classes share by name; a copy failure is only
			// logged, so the returned object keeps whatever was set before the failure.
			PropertyUtils.copyProperties(domain, commonNumber);
		} catch (Exception e) {
			log.error(e);
		}
		return domain;
	}

	@Transactional
	public List<CommonNumber> loadAllCommonNumberConfig() {
		List<velvinor.business.commonnumber.domain.CommonNumber> domains = al
				.loadAllCommonNumberConfig();
		List<CommonNumber> result = new ArrayList<CommonNumber>();
		// A null list from the application logic yields an empty list, not null.
		if (domains != null) {
			for (int i = 0; i < domains.size(); i++) {
				result.add(domainToWebData(domains.get(i)));
			}
		}
		return result;
	}

	private CommonNumber domainToWebData(
			velvinor.business.commonnumber.domain.CommonNumber domain) {
		if (domain == null)
			return null;
		CommonNumber webData = new CommonNumber();
		try {
			PropertyUtils.copyProperties(webData, domain);
		} catch (Exception e) {
			log.error(e);
		}
		return webData;
	}

	@Transactional
	public void updateCommonNumberConfigByName(CommonNumber commonNumber) {
		al.updateCommonNumberConfigByName(webDataToDomain(commonNumber));
	}

	@Transactional
	public CommonNumber loadCommonNumberConfigByName(String name) {
		return domainToWebData(al.loadCommonNumberConfigByName(name));
	}

}
