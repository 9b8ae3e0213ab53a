package velvinor.core.cache.aspect.strategy;

/**
 * <p>Description: 缓存操作策略</p>
 */
public interface CacheStrategy {

	/**
	 * <p>Description: do cache invoke</p>
	 * @return the target method return object
	 */
	public Object doCache() throws Throwable;
}
