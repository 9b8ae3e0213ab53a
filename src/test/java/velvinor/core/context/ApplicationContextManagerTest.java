/*
 * Sets an attribute from another thread and reads it in the test thread after join, which shows
 * the application context is shared across threads; the attribute is removed afterwards.
 */
package velvinor.core.context;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApplicationContextManagerTest {

	@Test
	public void valuesAreSharedAcrossThreads() throws Exception {
		Thread other = new Thread() {
			public void run() {
				((Context) ApplicationContextManager.getContext()).setAttribute("app.name", "velvinor");
			}
		};
		other.start();
		other.join();
		assertEquals("velvinor", ApplicationContextManager.getContext().getAttribute("app.name"));
		((Context) ApplicationContextManager.getContext()).removeAttribute("app.name");
	}
}
