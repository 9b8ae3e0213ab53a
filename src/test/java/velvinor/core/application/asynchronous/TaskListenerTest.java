/*
 * Sends a text message to the "velvinor.tasks" queue through the ConnectionFactory from jms.xml
 * and checks that the TaskListener bean passes the same message to its dispatcher. The listener is
 * registered as the queue's consumer. The Dispatcher here records the message and counts down a
 * latch, so the test waits up to ten seconds for delivery.
 */
package velvinor.core.application.asynchronous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TaskListenerTest {

	public static class Dispatcher implements TaskDispatcher {
		final CountDownLatch got = new CountDownLatch(1);
		Message msg;

		public void dispatch(Message msg) {
			this.msg = msg;
			got.countDown();
		}
	}

	@Test
	public void queuedMessageReachesTheDispatcher() throws Exception {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("velvinor/core/application/asynchronous/jms.xml");
		Connection con = ctx.getBean(ConnectionFactory.class).createConnection();
		try {
			// Under JMS a stopped connection delivers nothing to its consumers, so start must come
			// before the send can reach the listener.
			con.start();
			Session in = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue queue = in.createQueue("velvinor.tasks");
			in.createConsumer(queue).setMessageListener(ctx.getBean(TaskListener.class));
			Session out = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
			out.createProducer(queue).send(out.createTextMessage("task-1"));
			// The cast works only because jms.xml gives the listener this test's Dispatcher.
			Dispatcher dispatcher = (Dispatcher) ctx.getBean(TaskListener.class).getDispatcher();
			assertTrue(dispatcher.got.await(10, TimeUnit.SECONDS));
			assertEquals("task-1", ((TextMessage) dispatcher.msg).getText());
		} finally {
			con.close();
			ctx.close();
		}
	}
}
