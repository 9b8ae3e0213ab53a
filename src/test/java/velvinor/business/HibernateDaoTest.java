/*
 * Runs the checks shared with IBatisDaoTest against Hibernate-backed DAOs. It uses the same
 * persist context, dbUnit data and prepare and clear-up SQL files, so both stores see the same
 * rows.
 */
package velvinor.business;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.information.dao.MessageDAO;
import velvinor.business.information.domain.Message;
import velvinor.core.business.daosupport.HibernatePersistenceManager;

public class HibernateDaoTest extends IntegrationTestCase {

	protected HibernatePersistenceManager hibernateManager;
	protected CommonNumberDAO hibernateNumberDAO;
	protected MessageDAO hibernateMessageDAO;

	protected String getConfigLocation() {
		return "velvinor/business/persist-context.xml";
	}

	protected String getTestData() {
		return "IBatisDaoTestData.xml";
	}

	protected String getPrepareSql() {
		return "IBatisDaoTestPrepare.sql";
	}

	protected String getClearUpSql() {
		return "IBatisDaoTestClearUp.sql";
	}

	public void testCrud() {
		IBatisDaoTest.crud(hibernateNumberDAO, hibernateMessageDAO);
	}

	public void testPages() {
		// "order by id" keeps the page order the shared pages check expects, with m3 first on the
		// second page.
		IBatisDaoTest.pages(hibernateManager.<Message> find("from Message order by id", IBatisDaoTest.secondOfTwo()),
				hibernateMessageDAO);
		// The DISTINCT and GROUP BY queries take the path that counts fetched rows. Each assertion
		// expects a single row, one language, even though the page asked for is the second.
		assertEquals(1, hibernateManager.find("select distinct m.language from Message m", IBatisDaoTest.secondOfTwo())
				.getPageInfo().getTotalRowCount());
		assertEquals(1, hibernateManager.find("select m.language, count(*) from Message m group by m.language",
				IBatisDaoTest.secondOfTwo()).getPageInfo().getTotalRowCount());
	}
}
