/*
 * Caching strategy for methods with filter parameters. It builds a property-to-value filter from
 * the call and matches it against the beans stored in the node. GET returns the matching entries
 * or runs the method on a miss, PUT is rejected, and REMOVE runs the method and then removes every
 * matching entry.
 */
package velvinor.core.cache.aspect.strategy;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ObjectUtils;
import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.CacheMode;
import velvinor.core.cache.aspect.strategy.generator.FilterGenerator;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.convertor.XStreamDataConvertorImpl;

/**
 * <p>Description: 具有过滤参数策略</p>
 */
public class FilterCacheStrategy extends AbstractCacheStrategy{

	private Map<String,Object> filter;
	
	public FilterCacheStrategy(ProceedingJoinPoint pjp, MethodConfig config,
			CacheManager cacheManager) {
		super(pjp, config, cacheManager);
		this.filter = FilterGenerator.generate(pjp, config);
		if(log.isDebugEnabled()){
			log.debug("filter is "+new XStreamDataConvertorImpl().o2Xml(filter, new Class[]{filter.getClass()}));
		}
	}

	@Override
	public Object doCache() throws Throwable{
		Object result = null;
		if(config.getMode()==CacheMode.GET){
			Map<Object,Object> data = getFilterCacheData();
			result = this.cacheProduceOnGetMode(data);
		}else if(config.getMode()==CacheMode.PUT){
			throw new CacheException(config.getClazz().getName()+"."+config.getName()+
			" can not configure filter on put mode");
		}else if(config.getMode()==CacheMode.REMOVE){
			result = pjp.proceed();
			Map<Object,Object> resultData = this.getFilterCacheData();
			if(resultData!=null&&resultData.size()>0){
				cacheManager.remove(getNode(), resultData);
			}
		}
		return result;
	}

	/**
	 * An entry matches when every filter property, read with PropertyUtils, equals the filter
	 * value under a null-safe comparison, so an empty filter matches everything. For a filter of
	 * {status=A} and entries with status A, B and A, both A entries are kept. A missing or empty
	 * node gives null and no matches gives an empty map; both are misses. The node map may already
	 * be cut to the thread's current page before filtering.
	 */
	private Map<Object, Object> getFilterCacheData() throws CacheException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		Map<?,?> cacheData = cacheManager.get(getNode());
		if(cacheData!=null&&cacheData.size()!=0){
			Map<Object,Object> resultData = new HashMap<Object,Object>();
			for(Object key : cacheData.keySet()){
				Object data = cacheData.get(key);
				boolean isEquals = true;
				for(String propertyName : filter.keySet()){
					if(!ObjectUtils.equals(filter.get(propertyName), PropertyUtils.getProperty(data, propertyName))){
						isEquals = false;
						break;
					}
				}
				if(isEquals){
					resultData.put(key, data);
				}
			}
			if(log.isDebugEnabled()){
				log.debug("filter data is "+new XStreamDataConvertorImpl().o2Xml(resultData, new Class[]{resultData.getClass()}));
			}
			return resultData;
		}else{
			return null;
		}
	}

}
