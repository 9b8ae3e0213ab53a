package velvinor.core.cache;

import java.util.Collection;
import java.util.Map;

import velvinor.core.cache.exception.CacheException;

/**
 * <p>Description: 缓存管理器，按node(以/分隔的树形路径)存取缓存数据</p>
 */
public interface CacheManager {

	/**
	 * <p>Description: 取node下key对应的值</p>
	 */
	public <T> T get(String fqn, Object key) throws CacheException;

	/**
	 * <p>Description: 取node下多个key对应的值，没有值的key不在结果中</p>
	 */
	public Map<?, ?> get(String fqn, Collection<?> keys) throws CacheException;

	/**
	 * <p>Description: 取node下全部数据，node不存在时返回null</p>
	 */
	public Map<?, ?> get(String fqn) throws CacheException;

	/**
	 * <p>Description: 放入node下的一个值</p>
	 */
	public void put(String fqn, Object key, Object value) throws CacheException;

	/**
	 * <p>Description: 放入node下的多个值</p>
	 */
	public void put(String fqn, Map<?, ?> data) throws CacheException;

	/**
	 * <p>Description: 清除node下key对应的值</p>
	 */
	public void remove(String fqn, Object key) throws CacheException;

	/**
	 * <p>Description: 清除整个node</p>
	 */
	public void remove(String fqn) throws CacheException;

	/**
	 * <p>Description: 清除node下data中各key对应的值</p>
	 */
	public void remove(String fqn, Map<?, ?> data) throws CacheException;

	/**
	 * <p>Description: 清除node下多个key对应的值</p>
	 */
	public void remove(String fqn, Collection<?> keys) throws CacheException;
}
