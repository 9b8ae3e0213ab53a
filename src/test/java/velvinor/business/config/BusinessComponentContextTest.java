package velvinor.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BusinessComponentContextTest {

	@Test
	public void findsConfigByNameFromClassPathFile() {
		BusinessComponentContext context = BusinessComponentContext.getInstance();
		assertEquals("messageAL", context.getBusinessComponentConfig("messageAL").getName());
		assertNull(context.getBusinessComponentConfig("nosuch"));
	}
}
