/*
 * Contract for handling a JMS message passed on by TaskListener.
 */
package velvinor.core.application.asynchronous;

import javax.jms.Message;

public interface TaskDispatcher {
	public void dispatch(Message msg);
}
