/*
 * Shared base for the caching strategies; the constructor stores the join point, method config and
 * cache manager and computes the cache node once. cacheToReturnValue turns a node's key-to-value
 * map into the method's declared return type. returnValueToCache does the reverse: it keys
 * returned elements with KeyGenerator and hands the map to flushCache, which writes it in GET and
 * PUT modes and removes those keys otherwise. cacheProduceOnGetMode ties both together for reads.
 */
package velvinor.core.cache.aspect.strategy;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.cache.CacheManager;
import velvinor.core.cache.CacheMode;
import velvinor.core.cache.aspect.strategy.generator.KeyGenerator;
import velvinor.core.cache.aspect.strategy.generator.NodeGenerator;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.context.ThreadContext;
import velvinor.core.convertor.XStreamDataConvertorImpl;

public abstract class AbstractCacheStrategy implements CacheStrategy{

	protected Log log = LogFactory.getLog(this.getClass());
	
	protected ProceedingJoinPoint pjp;
	
	protected MethodConfig config;
	
	protected CacheManager cacheManager;
	
	/**
	 * Computed once in the constructor from the method config and the join point.
	 */
	private String node;
	
	public AbstractCacheStrategy(ProceedingJoinPoint pjp,MethodConfig config,CacheManager cacheManager) throws CacheException {
		this.pjp = pjp;
		this.config = config;
		this.cacheManager = cacheManager;
		node = NodeGenerator.generate(config,pjp);
		if(log.isDebugEnabled()){
			log.debug("node is "+node);
			log.debug("cache mode is "+config.getMode());
		}
	}
	
	/**
	 * <p>Description: get node value</p>
	 */
	public String getNode(){
		return node;
	}
	
	/**
	 * Values are placed in the map's iteration order. List, Set and Map match only those exact
	 * declared interfaces, so a declared ArrayList or HashMap falls to the Object branch and needs
	 * exactly one entry. Page types get a plain Page carrying the thread's PageInfo. A primitive
	 * return type is not assignable to Object and ends in the unsupported-type exception.
	 */
	protected Object cacheToReturnValue(Class<?> type, Map<?, ?> data) throws CacheException {
		Object result = null;
		if(log.isDebugEnabled()){
			log.debug("result type is "+type.getName());
		}
		if(type.isArray()){
			result = Array.newInstance(type.getComponentType(), data.size());
			int index = 0;
			for(Object key : data.keySet()){
				Array.set(result, index, data.get(key));
				index++;
			}
		}else if(List.class.equals(type)){
			List<Object> resultData = new ArrayList<Object>(data.size());
			for(Object key : data.keySet()){
				resultData.add(data.get(key));
			}
			result = resultData;
		}else if(Set.class.equals(type)){
			Set<Object> resultData = new HashSet<Object>(data.size());
			for(Object key : data.keySet()){
				resultData.add(data.get(key));
			}
			result = resultData;
		}else if(Map.class.equals(type)){
			Map<Object, Object> resultData = new HashMap<Object, Object>(data.size());
			// With a key configuration, each value is re-keyed by the key generated from it,
			// replacing the node's own keys; without one, the entries are copied unchanged.
			if(config.getKey()!=null){
				for(Object value : data.values()){
					Object key = KeyGenerator.generateKeyByKeyConfig(config.getKey(), value);
					resultData.put(key, value);
				}
			}else{
				resultData.putAll(data);
			}
			result = resultData;
		}else if(Page.class.isAssignableFrom(type)){
			Page<Object> resultData = new Page<Object>();
			List<Object> datas = new ArrayList<Object>(data.size());
			for(Object key : data.keySet()){
			    datas.add(data.get(key));
			}
			resultData.setData(datas);
			resultData.setPageInfo((PageInfo)ThreadContext.getContext().getAttribute(PTX_Constant.PAGEINFO));
			result = resultData;
		}else if(Object.class.isAssignableFrom(type)){
			//validate Map value length is 1 
			if(data.size()==1){
				result = data.get((data.keySet().toArray())[0]);
			}else{
				throw new CacheException(config.getClazz().getName()+"."+config.getName()+
				" too much cached object");
			}
		}else{
			throw new CacheException(config.getClazz().getName()+"."+config.getName()+
					" unsupport return type");
		}
		
		if(log.isDebugEnabled()){
			log.debug("result is "+new XStreamDataConvertorImpl().o2Xml(result, new Class[]{type}));
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	protected void returnValueToCache(Object result) throws CacheException {
		if(result==null){
			return ;
		}
		if(log.isDebugEnabled()){
			log.debug("result type is "+result.getClass().getName());
		}
		if(result.getClass().isArray()){
			int size = Array.getLength(result);
			Map<Object, Object> cachedData = new HashMap<Object, Object>(size);
			for(int i=0;i<size;i++){
				Object value = Array.get(result, i);
				Object key = KeyGenerator.generateKeyByKeyConfig(config.getKey(), value);
				cachedData.put(key, value);
			}
			flushCache(cachedData);
		}else if(Collection.class.isAssignableFrom(result.getClass())){
			Map<Object, Object> cachedData = new HashMap<Object, Object>(((Collection) result).size());
			for(Object value : (Collection<?>)result){
				Object key = KeyGenerator.generateKeyByKeyConfig(config.getKey(), value);
				cachedData.put(key, value);
			}
			flushCache(cachedData);
		}else if(Map.class.isAssignableFrom(result.getClass())){
			Map<Object,Object> cachedData = new HashMap<Object, Object>(((Map<?, ?>) result).size());
			for(Object key : ((Map<?, ?>) result).keySet()){
				cachedData.put(KeyGenerator.generateKeyByKeyConfig(config.getKey(), key), ((Map<?, ?>) result).get(key));
			}
			flushCache(cachedData);
		}else if(Object.class.isAssignableFrom(result.getClass())){
			Map<Object,Object> cachedData = new HashMap<Object,Object>();
			Object key = KeyGenerator.generateKeyByKeyConfig(config.getKey(), result);
			cachedData.put(key, result);
			flushCache(cachedData);
		}else{
			throw new CacheException(config.getClazz().getName()+"."+config.getName()+
					" unsupport return type");
		}
	}

	private void flushCache(Map<Object, Object> cachedData) throws CacheException {
		if(log.isDebugEnabled()){
			log.debug("cachedData is "+new XStreamDataConvertorImpl().o2Xml(cachedData, new Class[]{cachedData.getClass()}));
		}
		// Any mode other than GET or PUT removes these keys from the node instead of writing them.
		if(config.getMode().equals(CacheMode.GET)||config.getMode().equals(CacheMode.PUT)){
			cacheManager.put(getNode(), cachedData);
		}else{
			cacheManager.remove(getNode(), cachedData);
		}
	}

	/**
	 * A null or empty node counts as a miss. On a miss the target method runs before the key
	 * configuration is checked, so a method without a key still executes once before the call
	 * fails. On a hit the method is not invoked.
	 */
	protected Object cacheProduceOnGetMode(Map<?, ?> data) throws Throwable {
		Object result = null;
		if(data == null || data.size()==0){
			result = pjp.proceed();
			if(config.getKey()==null){
				throw new CacheException(config.getClazz().getName()+"."+config.getName()+
				" does not configure return key");
			}
			returnValueToCache(result);
		}else{
			MethodSignature signature = (MethodSignature)pjp.getSignature();
			Method method = signature.getMethod();
			result = cacheToReturnValue(method.getReturnType(), data);
		}
		return result;
	}
}
