/*
 * Base Task that holds the ThreadContext given through setContext; getContext returns null until
 * it is set.
 */
package velvinor.core.application.asynchronous;

import velvinor.core.context.ThreadContext;

public abstract class AbstractTask implements Task {

	private ThreadContext context;

	public ThreadContext getContext() {
		return context;
	}

	public void setContext(ThreadContext context) {
		this.context = context;
	}
}
