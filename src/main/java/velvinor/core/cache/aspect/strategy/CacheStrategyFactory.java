/*
 * Chooses the caching strategy for one call from the method's parameter configs. A parameter with
 * a key wins; otherwise a parameter with a filter picks the filter strategy; otherwise the
 * whole-node strategy is used.
 */
package velvinor.core.cache.aspect.strategy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.config.ParamConfig;
import velvinor.core.cache.exception.CacheException;

/**
 * <p>Description: 缓存策略工厂，根据方法判断目标缓存策略。</p>
 */
public abstract class CacheStrategyFactory {

	private static Log log = LogFactory.getLog(CacheStrategyFactory.class);
	
	/**
	 * <p>Description: 获取方法适合的缓存策略</p>
	 */
	public static CacheStrategy getCacheStrategy(ProceedingJoinPoint pjp,
			MethodConfig config, CacheManager cacheManager) throws CacheException {	
		CacheStrategy result = null;
		//having param key config
		if(hasParamKey(config)){
			result = new ParamKeyCacheStrategy(pjp, config, cacheManager);
			log.debug("ParamKeyCacheStrategy");
		}else if(hasFilter(config)){
			result = new FilterCacheStrategy(pjp, config, cacheManager);
			log.debug("FilterCacheStrategy");
		}else{
			result = new NoParamKeyAndFilterCacheStrategy(pjp, config, cacheManager);
			log.debug("NoParamKeyAndFilterCacheStrategy");
		}
		return result;
	}

	
	/**
	 * <p>Description: 是否具有过滤属性</p>
	 */
	private static boolean hasFilter(MethodConfig config) {
		// A null parameter list means no filter; the scan stops at the first parameter that has
		// one.
		boolean result = false;
		if(config.getParameters()!=null){
			for(ParamConfig param : config.getParameters()){
				if(param.getFilter()!=null){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * <p>Description: 是否具有单一关键字缓存</p>
	 */
	private static boolean hasParamKey(MethodConfig config) {
		// A null parameter list means no key; the scan stops at the first keyed parameter.
		boolean result = false;
		if(config.getParameters()!=null){
			for(ParamConfig param:config.getParameters()){
				if(param.getKey()!=null){
					result = true;
					break;
				}
			}
		}
		return result;
	}

}
