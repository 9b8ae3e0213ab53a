/*
 * Gives each thread its own context. The ThreadLocal creates it lazily on the thread's first
 * getContext call and returns the same one to that thread afterwards.
 */
package velvinor.core.context;

/**
 * 线程级共享数据区，每个线程拥有自己的Context
 */
public class ThreadContext extends CommonContext {

	private static final ThreadLocal<ThreadContext> CONTEXT = new ThreadLocal<ThreadContext>() {
		@Override
		protected ThreadContext initialValue() {
			return new ThreadContext();
		}
	};

	/**
	 * @return 当前线程的Context
	 */
	public static ThreadContext getContext() {
		return CONTEXT.get();
	}
}
