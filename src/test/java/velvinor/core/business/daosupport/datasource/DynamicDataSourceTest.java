/*
 * Checks that the "dataSource" bean picks its target from the key stored under
 * DynamicDataSource.DATASOURCECONTEXT in the current thread's context. One JdbcTemplate is queried
 * after each key change, and SELECT DATABASE() names the database reached, so the choice is made
 * per query and not when the template is built. The finally block removes the key so it can't
 * reach later code on this thread.
 */
package velvinor.core.business.daosupport.datasource;

import static org.junit.Assert.assertEquals;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.context.ThreadContext;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("dynamic-context.xml")
public class DynamicDataSourceTest {

	@Autowired
	@Qualifier("dataSource")
	private DataSource dataSource;

	@Test
	public void usesTheDataSourceOfTheThreadsKey() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		try {
			ThreadContext.getContext().setAttribute(DynamicDataSource.DATASOURCECONTEXT, "b");
			assertEquals("DYNAMICB", jdbc.queryForObject("SELECT DATABASE()", String.class));
			ThreadContext.getContext().setAttribute(DynamicDataSource.DATASOURCECONTEXT, "a");
			assertEquals("DYNAMICA", jdbc.queryForObject("SELECT DATABASE()", String.class));
		} finally {
			ThreadContext.getContext().removeAttribute(DynamicDataSource.DATASOURCECONTEXT);
		}
	}
}
