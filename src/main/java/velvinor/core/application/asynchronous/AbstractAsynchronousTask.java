/*
 * Base for tasks whose execute runs the task's own run method on a new thread and returns
 * immediately.
 */
package velvinor.core.application.asynchronous;

import velvinor.core.application.asynchronous.exception.AsynchronousException;
import velvinor.core.pojo.Pojo;

public abstract class AbstractAsynchronousTask extends AbstractTask implements
		Runnable {

	/**
	 * Inheritable, so the thread started in execute sees the parameter set just before start
	 * through getParam.
	 */
	private InheritableThreadLocal<Pojo> param = new InheritableThreadLocal<Pojo>();

	public AbstractAsynchronousTask() {

	}

	public Pojo getParam() {
		return param.get();
	}

	public final Pojo execute(Pojo vo) throws AsynchronousException {
		this.param.set(vo);
		Thread thread = new Thread(this);
		thread.start();
		// Returns null at once, without waiting for the thread.
		return null;
	}

}
