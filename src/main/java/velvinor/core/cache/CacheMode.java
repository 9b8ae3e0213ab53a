package velvinor.core.cache;

/**
 * <p>Description: 缓存操作模式</p>
 */
public enum CacheMode {

	/**
	 * <p>Description: 从缓存读取，缓存中没有时执行方法并放入缓存</p>
	 */
	GET,

	/**
	 * <p>Description: 执行方法后放入缓存</p>
	 */
	PUT,

	/**
	 * <p>Description: 执行方法后清除缓存</p>
	 */
	REMOVE
}
