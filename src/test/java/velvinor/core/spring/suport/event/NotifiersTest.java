/*
 * Checks that a bean of support.xml that implements Initializtion and Destruction is called with
 * the context's refresh and close events. Probe stores the context that each event carries. After
 * construction only initialized is set, and destroyed is set once the context is closed.
 */
package velvinor.core.spring.suport.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.junit.Test;

public class NotifiersTest {

	public static class Probe implements Initializtion, Destruction {
		ApplicationContext initialized;
		ApplicationContext destroyed;

		public void initialize(ContextRefreshedEvent source) {
			initialized = source.getApplicationContext();
		}

		public void destroy(ContextClosedEvent source) {
			destroyed = source.getApplicationContext();
		}
	}

	@Test
	public void notifiesOnRefreshAndOnClose() {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("velvinor/core/spring/suport/support.xml");
		Probe probe = ctx.getBean(Probe.class);
		assertSame(ctx, probe.initialized);
		assertNull(probe.destroyed);
		// Closing the context publishes the ContextClosedEvent that reaches destroy.
		ctx.close();
		assertSame(ctx, probe.destroyed);
	}
}
