/*
 * Holds one ApplicationContextImpl created when the class loads. Every getContext call returns
 * that same shared instance.
 */
package velvinor.core.context;

/**
 * 为应用提供简单的缓存平台
 * 
 */

public class ApplicationContextManager {

	private static ApplicationContext context = new ApplicationContextImpl();

	/**
	 * 取得应用级共有缓冲池实例
	 */
	public static ApplicationContext getContext() {
		return context;
	}

}
