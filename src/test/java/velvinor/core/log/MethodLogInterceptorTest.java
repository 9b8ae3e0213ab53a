/*
 * Checks, in a Spring test context, that the advised EchoService calls the recording logger around
 * each echo call. It calls before with the arguments, then either after with the result or
 * exception with the thrown message, and then log.
 */
package velvinor.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/velvinor/core/log/method-log-context.xml")
public class MethodLogInterceptorTest {

	@Autowired
	private EchoService service;

	@Autowired
	private RecordingMethodLogger logger;

	@Test
	public void callsTheLoggerAroundTheMethod() {
		assertEquals("echo:hi", service.echo("hi"));
		try {
			service.echo("boom");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("boom", e.getMessage());
		}
		// The expected order shows that log runs last even when the call throws, while the
		// exception still reaches the caller.
		assertEquals(Arrays.asList("before entry[hi]", "after entry echo:hi", "log entry",
				"before entry[boom]", "exception entry boom", "log entry"), logger.calls);
	}
}
