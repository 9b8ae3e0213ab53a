/*
 * JMS listener that hands every received message to the injected TaskDispatcher.
 */
package velvinor.core.application.asynchronous;

import javax.jms.Message;
import javax.jms.MessageListener;

public class TaskListener implements MessageListener {

	private TaskDispatcher dispatcher;

	public TaskDispatcher getDispatcher() {
		return dispatcher;
	}

	public void setDispatcher(TaskDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void onMessage(Message msg) {
		// Throws NullPointerException if no dispatcher was set.
		this.dispatcher.dispatch(msg);
	}

}
