/*
 * Runs the log interceptor from a Spring context over EchoService and checks the rows it writes to
 * the JDK logger category "velvinor.test.log". A static handler collects those rows into ROWS.
 * Every test starts and ends with ROWS and the thread context cleared, so rows and attributes from
 * one test cannot reach the next. The tests cover row layout, the level chosen by method prefix,
 * conditions that skip a row, exception rows, user-defined rows and refusal of a malformed config
 * file.
 */
package velvinor.core.log2.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.context.ThreadContext;
import velvinor.core.log.EchoService;
import velvinor.core.log2.exception.LogException;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/velvinor/core/log2/log-context.xml")
public class LogInterceptorTest {

	/** Rows the adapter wrote to the category "velvinor.test.log" (commons-logging falls back to JDK logging). */
	public static final List<String> ROWS = new ArrayList<String>();

	/**
	 * Logger.getLogger returns the same named logger the adapter writes to, so this handler sees
	 * every row of the category.
	 */
	private static final Logger OUT = Logger.getLogger("velvinor.test.log");

	static {
		// Parent handlers are switched off so rows go only to ROWS and not to the console as well.
		OUT.setUseParentHandlers(false);
		OUT.addHandler(new Handler() {
			public void publish(LogRecord record) {
				// Only the formatted message is kept; level, kind and fields are asserted from
				// within that text.
				ROWS.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	@Autowired
	private EchoService service;

	@Before
	@After
	public void clear() {
		ROWS.clear();
		// The thread context is per thread and the runner reuses one thread for all tests, so it
		// has to be reset along with the rows.
		ThreadContext.getContext().clear();
	}

	/**
	 * Passes when the row at index contains every given part, and uses the row itself as the
	 * failure message.
	 */
	private void assertRow(int index, String... parts) {
		for (String part : parts) {
			assertTrue(ROWS.get(index), ROWS.get(index).contains(part));
		}
	}

	@Test
	public void debugWritesBeginAndEndRows() {
		assertEquals("echo:hi", service.echo("hi"));
		assertEquals(2, ROWS.size());
		// An echo call gives a DEBUG begin row with a null result, then an INFO end row carrying
		// the result "echo:hi".
		assertRow(0, "][7-DEBUG][begin][", "][velvinor.core.log.EchoServiceImpl.echo][", "][hi    ][null][biz-hi<<<");
		assertRow(1, "][6-INFO][end][", "][velvinor.core.log.EchoServiceImpl.echo][", "][hi    ][echo:hi][biz-hi<<<");
	}

	@Test
	public void levelOfTheLongestPrefix() {
		assertEquals("HI", service.shout("hi"));
		assertEquals(1, ROWS.size());
		// shout writes a single INFO end row that includes the MethodDescription text "rate
		// lookup". hush writes no row, so the count stays at one.
		assertRow(0, "][6-INFO][end][", "][velvinor.core.log.EchoServiceImpl.shout][rate lookup][", "][HI][biz-hi<<<");
		assertEquals("hi", service.hush("hi"));
		assertEquals(1, ROWS.size());
	}

	@Test
	public void falseExpressionSkipsTheLog() {
		assertEquals("echo:quiet", service.echo("quiet"));
		// A false log expression for this argument suppresses every row, including the begin row.
		assertEquals(0, ROWS.size());
	}

	@Test
	public void globalContextOfArgsIsEvaluated() {
		service.shout("shh");
		// "shh" writes nothing while "hi" writes a row, which shows that the condition is
		// evaluated against the call's arguments.
		assertEquals(0, ROWS.size());
		service.shout("hi");
		assertEquals(1, ROWS.size());
	}

	@Test
	public void exceptionIsLoggedAndRethrown() {
		try {
			service.echo("boom");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("boom", e.getMessage());
		}
		assertEquals(2, ROWS.size());
		// The second row is an ERROR exception row with the exception class and message, and the
		// exception is still rethrown to the caller.
		assertRow(1, "][3-ERROR][exception][", "IllegalStateException: boom");
	}

	@Test
	public void userDefinedRowIsWritten() {
		service.echo("note");
		assertEquals(3, ROWS.size());
		// The user-defined row falls between begin and end. It names the implementing class and
		// the path description set in EchoServiceImpl.
		assertRow(1, "][6-INFO][user_defined][", "][velvinor.core.log.EchoServiceImpl][user note][");
		assertRow(2, "][end][");
		ROWS.clear();
		// A later call writes only its usual single row, so the user-defined info does not carry
		// over to the next call.
		service.shout("later");
		assertEquals(1, ROWS.size());
	}

	@Test
	public void malformedLineIsRefused() {
		LogInterceptor interceptor = new LogInterceptor();
		// The interceptor is built outside Spring here, so initLogConfig has to be called by hand
		// after the config location is set.
		interceptor.setConfigLocation(new ClassPathResource("velvinor/core/log2/bad-log.properties"));
		try {
			interceptor.initLogConfig();
			fail();
		} catch (LogException e) {
			// The refusal message quotes the offending text "levle" from the bad file.
			assertTrue(e.getMessage().contains("levle"));
		}
	}
}
