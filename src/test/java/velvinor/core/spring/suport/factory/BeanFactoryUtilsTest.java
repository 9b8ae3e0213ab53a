/*
 * Checks that the static BeanFactoryUtils lookup throws BootstrapException while no factory is
 * set. Once a context built from support.xml has set one, the lookup returns the very bean
 * instance that the context holds.
 */
package velvinor.core.spring.suport.factory;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.beans.factory.access.BootstrapException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class BeanFactoryUtilsTest {

	@Test
	public void findsBeansOnlyOnceAContextSetsItUp() {
		// Clears any factory left behind by earlier tests in the same JVM.
		new BeanFactoryUtils().setBeanFactory(null);
		try {
			BeanFactoryUtils.getBean("probe");
			fail();
		} catch (BootstrapException e) {
		}
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("velvinor/core/spring/suport/support.xml");
		try {
			assertSame(ctx.getBean("probe"), BeanFactoryUtils.getBean("probe"));
		} finally {
			ctx.close();
		}
	}
}
