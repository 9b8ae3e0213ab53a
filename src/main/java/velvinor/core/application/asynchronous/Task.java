/*
 * Contract for application-logic tasks. execute takes and returns a Pojo and may throw
 * AsynchronousException, and each task carries a ThreadContext through a getter and setter.
 */
package velvinor.core.application.asynchronous;

import velvinor.core.application.ApplicationLogic;
import velvinor.core.application.asynchronous.exception.AsynchronousException;
import velvinor.core.context.ThreadContext;
import velvinor.core.pojo.Pojo;

public interface Task extends ApplicationLogic {

	/**
	 * 执行器，添加异步任务
	 * 
	 * @param vo
	 * @return
	 */
	public Pojo execute(Pojo vo) throws AsynchronousException;

	/**
	 * 获取异步任务的上下文
	 * 
	 * @return
	 */
	public ThreadContext getContext();

	/**
	 * 初始化异步任务的上下文
	 * 
	 * @param context
	 */
	public void setContext(ThreadContext context);
}
