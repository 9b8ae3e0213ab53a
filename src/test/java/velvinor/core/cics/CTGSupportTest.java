/*
 * Runs trades through CTGSupport beans from ctg-context.xml, whose TradeObjectConfig.xml maps
 * param classes to request layouts and result classes. The "echo" bean's reply carries
 * TradeParam's fields back into a TradeResult, and "refused" ends with an ECI error. assertFails
 * checks the ECIRequestException message for each refused case.
 */
package velvinor.core.cics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import velvinor.core.cics.exception.ECIRequestException;

public class CTGSupportTest {

	/** Listed in TradeObjectConfig.xml with no tradeContent: field count mismatch. */
	public static class Short extends CICSTradeParam {
		String code;
	}

	/** Listed in TradeObjectConfig.xml with an empty request; the reply's code is no number. */
	public static class Empty extends CICSTradeParam {
	}

	/**
	 * setCode parses the reply text as an integer, so text that is no number throws from the
	 * setter, and the trade reports this as the decoder error; "012" would be stored as "12".
	 */
	public static class Count extends CICSTradeResult {
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = Integer.valueOf(code).toString();
		}
	}

	/**
	 * Built once when the class loads and shared by every test.
	 */
	private static final ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("velvinor/core/cics/ctg-context.xml");

	private CTGSupport support(String name) {
		return (CTGSupport) ctx.getBean(name);
	}

	private static TradeParam param() {
		TradeParam param = new TradeParam();
		param.setCode("12");
		param.setName("\u4e2d");
		return param;
	}

	private static void assertFails(CTGSupport support, CICSTradeParam param, String message) throws Exception {
		try {
			support.executeTrade(param);
			fail();
		} catch (ECIRequestException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void echoTradeFillsResultByConfig() throws Exception {
		CTGSupport support = support("echo");
		TradeResult result = (TradeResult) support.executeTrade(param());
		// name first (index 0), 4 bytes in 935 (SO + 2 + SI) padded to 6; code padded to 5
		assertEquals("\u4e2d  12   ", support.getResultString());
		assertEquals("\u4e2d", result.getName());
		assertEquals("12", result.getCode());

		support = support("echo");
		// With needResultObject off, executeTrade returns null, but the reply string is still
		// kept.
		support.setNeedResultObject(false);
		assertNull(support.executeTrade(param()));
		assertEquals("\u4e2d  12   ", support.getResultString());
	}

	@Test
	public void invalidParamsAreRefused() throws Exception {
		// A bare CICSTradeParam has no config entry; Short has one, but its field has no matching
		// layout.
		assertFails(support("echo"), new CICSTradeParam(), "trade param class is nonexistent in CTG tradeObjectConfig");
		assertFails(support("echo"), new Short(), "trade class param is mismatch in CTG tradeObjectConfig");
	}

	@Test
	public void resultSetterErrorFailsTheTrade() throws Exception {
		assertFails(support("echo"), new Empty(), "error decoder.   [convert result object]");
	}

	@Test
	public void refusedProgramFailsWithFlowMessage() throws Exception {
		assertFails(support("refused"), param(), "ECI returned: ( program not available ) Abend code was: ( null )");
	}
}
