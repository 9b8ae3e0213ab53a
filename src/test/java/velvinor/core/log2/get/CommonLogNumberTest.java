/*
 * Checks where log row ids come from. While BeanFactoryUtils holds a bean factory, ids come from a
 * common number sequence, written as "Log" plus twelve zero-padded digits. Once the factory is
 * cleared, ids take a UUID form instead. The @After clears the factory and the shared rows so that
 * later tests start without this context.
 */
package velvinor.core.log2.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.log.EchoService;
import velvinor.core.log2.application.LogInterceptorTest;
import velvinor.core.spring.suport.factory.BeanFactoryUtils;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/velvinor/core/log2/log-number-context.xml")
public class CommonLogNumberTest {

	@Autowired
	private EchoService service;

	@After
	public void forgetTheContext() {
		new BeanFactoryUtils().setBeanFactory(null);
		LogInterceptorTest.ROWS.clear();
	}

	@Test
	public void idsFromCommonNumberOrUuid() {
		// Reading LogInterceptorTest.ROWS initializes that class, whose static block installs the
		// handler that fills this list.
		List<String> rows = LogInterceptorTest.ROWS;
		rows.clear();
		service.shout("a");
		service.shout("b");
		// Clearing the factory in the middle of the test switches the third call to the UUID form.
		new BeanFactoryUtils().setBeanFactory(null);
		service.shout("c");
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("Log000000000001]["));
		assertTrue(rows.get(1), rows.get(1).startsWith("Log000000000002]["));
		assertTrue(rows.get(2), rows.get(2).matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\]\\[.*"));
	}
}
