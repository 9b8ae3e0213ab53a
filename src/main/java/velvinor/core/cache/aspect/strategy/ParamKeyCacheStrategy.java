/*
 * Runs an intercepted method through the cache, keyed per element of its arguments. The
 * constructor turns the call's arguments into a key-to-value map once. doCache then acts on the
 * configured mode. GET reads the entries for those keys and builds the result through the
 * inherited cacheProduceOnGetMode, without running the method. PUT runs the method and then stores
 * the argument map, and REMOVE runs the method and then drops those entries. Any other mode
 * returns null without running the method.
 */
package velvinor.core.cache.aspect.strategy;

import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.CacheMode;
import velvinor.core.cache.aspect.strategy.generator.KeyGenerator;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.convertor.XStreamDataConvertorImpl;

/**
 * 按参数key值组装缓存对象:<br>
 * 缓存方式：配置文件中配置的每一个参数中的对象组装的key值，是关键字，生成Map方式进行缓存。例子：<br>
 * public List<Student> getStudents(List<String> studentNos, List<Course> courses)<br>
 * studentNos代表学生编号，courses代表报选的课程，现资料缓存第一个参数是按学生编号缓存，取出的数据按第二个参数Course再过滤一次<br>
 * 缓存结构为 Map<Key,Value>，其中Key对应studentNos中的编号,对应的Value集即为studentNos中编号对应的学生及选择的课程<br>
 * <br>
 * 1. 缓存类型，Put时存，get时取同样的格式<br>
 * 2. 当List的参数包含T型对象属性组合的值作为cache中的key值时，T型参数需要实现hashcode和equals方法，生成相异的哈希值<br>
 * 3. 当Map作为参数key为List中类型相同的对象的属性值组合或key值中hashcode相同时，取且最后一个，<br>
 * 为保证相同的hashcode,Keyconfig可以配置key值产生的Generator<br>
 * 4. 参数中包含多个key规则时，只有第一个配置的生效
 */
public class ParamKeyCacheStrategy extends AbstractCacheStrategy {
	/**
	 * Key-to-value map built from this invocation's arguments by KeyGenerator; PUT stores it,
	 * REMOVE removes it, and GET uses only its keys.
	 */
	private Map<?, ?> cachedData;

	public ParamKeyCacheStrategy(ProceedingJoinPoint pjp,
			MethodConfig config, CacheManager cacheManager)
			throws CacheException {
		super(pjp, config, cacheManager);
		this.cachedData = KeyGenerator.generate(pjp.getArgs(), config);
		if (this.log.isDebugEnabled())
			this.log.debug("keys and args are "
					+ new XStreamDataConvertorImpl().o2Xml(cachedData,
							new Class[] { cachedData.getClass() }));
	}

	@Override
	public Object doCache() throws Throwable {
		Object result = null;
		if (config.getMode() == CacheMode.GET) {// 在get的情况下，按key读取缓存并生成结果
			Map<?, ?> data = cacheManager.get(getNode(), cachedData.keySet());
			result = this.cacheProduceOnGetMode(data);
		} else if (config.getMode() == CacheMode.PUT) {// 在put的情况下，执行方法后放入缓存
			result = pjp.proceed();
			// The put comes after proceed, so if the method throws, nothing is cached.
			cacheManager.put(getNode(), cachedData);
		} else if (config.getMode() == CacheMode.REMOVE) {// 在remove的情况下，执行方法后清除缓存
			result = pjp.proceed();
			cacheManager.remove(getNode(), cachedData);
		}
		return result;
	}

}
