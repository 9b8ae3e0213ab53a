/*
 * Checks that a database constraint violation reaches the caller as a PersistenceException whose
 * message comes from a resource bundle. The bundle locale depends on the convertor's locale mode:
 * "system" uses the JVM default locale, and "context" uses the "ptx_locale" attribute of the
 * thread context. The finally block restores the default locale, the mode and the attribute,
 * because all three outlive the test.
 */
package velvinor.core.spring.suport.exception.daoexception.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.business.daosupport.JdbcPersistenceManager;
import velvinor.core.business.daosupport.exception.PersistenceException;
import velvinor.core.context.ThreadContext;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("convertor-context.xml")
public class DataAccessExceptionConvertorTest {

	@Autowired
	private JdbcPersistenceManager jdbcManager;

	@Autowired
	private DataAccessExceptionConvertor convertor;

	@Test
	public void violatedConstraintGetsTheBundleTextOfTheLocale() throws Exception {
		Locale system = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		ThreadContext.getContext().setAttribute("ptx_locale", Locale.SIMPLIFIED_CHINESE);
		try {
			assertEquals("The data violates an integrity constraint of the database.", insertWithoutRequiredColumns());
			convertor.setLocaleMode("context");
			assertEquals("数据违反了数据库的完整性约束。", insertWithoutRequiredColumns());
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			ThreadContext.getContext().setAttribute("ptx_locale", Locale.US);
			assertEquals("The data violates an integrity constraint of the database.", insertWithoutRequiredColumns());
		} finally {
			Locale.setDefault(system);
			convertor.setLocaleMode("system");
			ThreadContext.getContext().removeAttribute("ptx_locale");
		}
	}

	private String insertWithoutRequiredColumns() {
		try {
			// The insert names only NAME and is expected to fail. Reaching fail() means no
			// converted exception came back.
			jdbcManager.executeUpdate("INSERT INTO COMMON_NUMBER (NAME) VALUES ('x')");
		} catch (PersistenceException e) {
			return e.getMessage();
		}
		fail();
		return null;
	}
}
