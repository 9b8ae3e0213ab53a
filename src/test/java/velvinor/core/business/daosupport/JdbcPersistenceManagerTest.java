/*
 * Exercises JdbcPersistenceManager on an ITEM table with the two-column key K1, K2, built and
 * dropped by the prepare and clear-up SQL. testCrud takes one item through save, load, update,
 * refresh and delete. testPages and testRefusals rely on ITEM already holding five rows and check
 * their names and counts.
 */
package velvinor.core.business.daosupport;

import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;

import velvinor.business.DaoTestCase;
import velvinor.core.business.domainobject.Entity;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;

public class JdbcPersistenceManagerTest extends DaoTestCase {

	protected JdbcPersistenceManager jdbcManager;

	protected String getConfigLocation() {
		return "velvinor/business/persist-context.xml";
	}

	protected String getPrepareSql() {
		return "CREATE TABLE ITEM (K1 VARCHAR(8), K2 INT, NAME VARCHAR(32), PRIMARY KEY (K1, K2))";
	}

	protected String getClearUpSql() {
		return "DROP TABLE ITEM";
	}

	public void testCrud() {
		JdbcItem item = new JdbcItem();
		item.getId().put("K1", "x");
		item.getId().put("K2", 1);
		item.setName("new");
		// save and update return the number of rows written, 1 here.
		assertEquals(1, jdbcManager.save(item, "ITEM"));
		LinkedHashMap<String, Object> id = item.getId();
		assertEquals("new", jdbcManager.<JdbcItem> load(JdbcItem.class, id, "ITEM").getName());
		item.setName("changed");
		assertEquals(1, jdbcManager.update(item, id, "ITEM"));
		item.setName("stale");
		// refresh overwrites the unsaved "stale" name with the stored one, which shows the update
		// reached the row.
		assertEquals("changed", ((JdbcItem) jdbcManager.refresh(item, "ITEM")).getName());
		// The expected 1 boxes to Integer, so K2 must be read back as an Integer and not as
		// another numeric type.
		assertEquals(1, jdbcManager.<JdbcItem> load(JdbcItem.class, id, "ITEM").getId().get("K2"));
		jdbcManager.delete((Entity<?>) item, "ITEM");
		assertNull(jdbcManager.load(JdbcItem.class, id, "ITEM"));
	}

	public void testPages() {
		PageInfo info = new PageInfo();
		// Pages count from 0: five rows at two a page make three pages of 2, 2 and 1 rows, and
		// page 1 holds the third and fourth rows, named c and d.
		info.setCurrentPageNum(1);
		info.setRowsOfPage(2);
		Page<JdbcItem> page = jdbcManager.loadAll(JdbcItem.class, "ITEM", info);
		assertEquals(5, info.getTotalRowCount());
		assertEquals(3, info.getTotalPageCount());
		assertEquals("c d", names(page.getData()));
		// Page 2 is the last one and holds only the fifth row in descending order; the total stays
		// 5 because every row passes K2 > 0.
		info.setCurrentPageNum(2);
		page = jdbcManager.find("SELECT ITEM.*, K2 AS LINE_ORDER FROM ITEM WHERE K2 > ? ORDER BY K1 DESC, LINE_ORDER DESC", JdbcItem.class,
				new Object[] { 0 }, info);
		assertEquals("a", names(page.getData()));
		assertEquals(5, page.getPageInfo().getTotalRowCount());
	}

	public void testRefusals() {
		JdbcItem item = new JdbcItem();
		// The null id must be refused with InvalidDataAccessApiUsageException, and the size check
		// that follows shows all five rows remain.
		item.setId(null);
		try {
			jdbcManager.delete((Entity<?>) item, "ITEM");
			fail();
		} catch (InvalidDataAccessApiUsageException e) {
		}
		assertEquals(5, jdbcManager.loadAll(JdbcItem.class, "ITEM").size());
		try {
			jdbcManager.find("SELECT * FROM ITEM", Hidden.class);
			fail();
		} catch (DataRetrievalFailureException e) {
		}
	}

	/**
	 * Has only a private constructor, and find must fail with DataRetrievalFailureException when
	 * asked for rows of this type.
	 */
	static class Hidden extends JdbcItem {
		private static final long serialVersionUID = 1L;

		private Hidden() {
		}
	}

	/**
	 * Joins the names in list order with single spaces, so items named c and d give "c d".
	 */
	private static String names(List<JdbcItem> items) {
		StringBuffer result = new StringBuffer();
		for (JdbcItem item : items) {
			result.append(result.length() > 0 ? " " : "").append(item.getName());
		}
		return result.toString();
	}
}
