/*
 * Shows that ThreadContext keeps values per thread: a new thread sees null for the test thread's
 * "user", and its own value leaves the test thread's unchanged. The final clear keeps the value
 * from reaching later tests on this thread.
 */
package velvinor.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ThreadContextTest {

	@Test
	public void valuesStayWithTheirThread() throws Exception {
		ThreadContext.getContext().setAttribute("user", "main");
		final Object[] seen = new Object[2];
		Thread other = new Thread() {
			public void run() {
				seen[0] = ThreadContext.getContext().getAttribute("user");
				ThreadContext.getContext().setAttribute("user", "other");
				seen[1] = ThreadContext.getContext().getAttribute("user");
			}
		};
		other.start();
		other.join();
		assertNull(seen[0]);
		assertEquals("other", seen[1]);
		assertEquals("main", ThreadContext.getContext().getAttribute("user"));
		ThreadContext.getContext().clear();
	}
}
