/*
 * Caching strategy that works on the whole node. GET reads every entry and PUT needs a key
 * configuration before running the method and caching its result. REMOVE runs the method, then
 * drops the entire node when no key is configured, or otherwise only the keys generated from the
 * result.
 */
package velvinor.core.cache.aspect.strategy;

import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.CacheMode;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.exception.CacheException;

/**
 * <p>Description: 非参数关键字、非过滤器缓存策略</p>
 */
public class NoParamKeyAndFilterCacheStrategy extends AbstractCacheStrategy{

	public NoParamKeyAndFilterCacheStrategy(ProceedingJoinPoint pjp,
			MethodConfig config, CacheManager cacheManager) throws CacheException {
		super(pjp, config, cacheManager);
	}

	@Override
	public Object doCache() throws Throwable {
		Object result = null;
		if(config.getMode()==CacheMode.GET){
			Map<?, ?> data = cacheManager.get(getNode());
			result = this.cacheProduceOnGetMode(data);
		}else if(config.getMode()==CacheMode.PUT){
			if(config.getKey()==null){
				throw new CacheException(config.getClazz().getName()+"."+config.getName()+
				" must configure key");
			}
			result = pjp.proceed();
			returnValueToCache(result);
		}else if(config.getMode()==CacheMode.REMOVE){
			result = pjp.proceed();
			// Removal by result keys goes through returnValueToCache, whose flushCache removes
			// instead of writing in this mode; a null result removes nothing.
			if(config.getKey()==null){
				log.debug("remove node");
				cacheManager.remove(getNode());
			}else{
				returnValueToCache(result);
			}
		}
		return result;
	}

}
