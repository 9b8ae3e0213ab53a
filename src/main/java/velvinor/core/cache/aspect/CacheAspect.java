/*
 * Around advice that routes each intercepted call to a caching strategy. afterPropertiesSet loads
 * a CacheConfig from the configured resource, or starts with an empty one. doCache finds the
 * called method's MethodConfig, builds a strategy from the join point, that config and the cache
 * manager, and returns whatever the strategy returns. Methods missing from the loaded config are
 * parsed from their annotations on first use and then kept in cacheConfig for later calls.
 */
package velvinor.core.cache.aspect;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.Ordered;
import org.springframework.core.io.Resource;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.ConfigParser;
import velvinor.core.cache.aspect.strategy.CacheStrategy;
import velvinor.core.cache.aspect.strategy.CacheStrategyFactory;
import velvinor.core.cache.config.CacheConfig;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.exception.CacheException;

/**
 * <p>Description: 处理缓存的切面</p>
 */
public class CacheAspect implements InitializingBean,Ordered {

	private Resource config;
	
	private CacheConfig cacheConfig;
	
	private CacheManager cacheManager;
	
	/**
	 * Returned through Ordered so Spring can rank this advice among other aspects.
	 */
	private int order;
	
	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	/**
	 * <p>Description: get cache config</p>
	 */
	public CacheConfig getCacheConfig(){
		return cacheConfig;
	}
	
	public void setConfig(Resource config) {
		this.config = config;
	}


	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if(config==null){
			cacheConfig = new CacheConfig();
		}else{
			cacheConfig = ConfigParser.parse(config);
		}
	}
	
	public Object doCache(ProceedingJoinPoint pjp) throws Throwable {
		MethodSignature signature = (MethodSignature)pjp.getSignature();
		Method method = signature.getMethod();
		MethodConfig config = getMethodConfig(method);
		// A new strategy is built on every call because it holds this call's join point and the
		// node derived from it.
		CacheStrategy strategy = CacheStrategyFactory.getCacheStrategy(pjp, config, cacheManager);
		return strategy.doCache();
	}

	private MethodConfig getMethodConfig(Method method) throws CacheException {
		MethodConfig methodConfig = cacheConfig.getMethodConfig(method);//already parsed?
		if(methodConfig==null){
			// Parsing returns null for a method without caching configuration, which is reported
			// as a CacheException instead of letting the call run uncached.
			methodConfig = ConfigParser.parse(method);//not parsed yet
			if(methodConfig!=null){//is cacheable?
				cacheConfig.addMethodConfig(methodConfig);
			}else{
				throw new CacheException(method.getDeclaringClass().getName()+"."+method.getName()+" is not cacheable");
			}
		}
		return methodConfig;
	}

}
