/*
 * Holds the DAO checks that the iBatis and Hibernate tests share, as static methods: crud, pages
 * and the secondOfTwo page helper. It runs them on iBatis DAOs. It also tests what only the iBatis
 * manager offers: statement namespaces, a parameter object with paging, and the maximum row count.
 */
package velvinor.business;

import java.util.List;

import velvinor.business.commonnumber.dao.CommonNumberDAO;
import velvinor.business.commonnumber.domain.CommonNumber;
import velvinor.business.information.dao.MessageDAO;
import velvinor.business.information.domain.Message;
import velvinor.core.business.daosupport.IBatisPersistenceManager;
import velvinor.core.business.daosupport.exception.LimitRecordsException;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.context.ThreadContext;

public class IBatisDaoTest extends DaoTestCase {

	protected IBatisPersistenceManager ibatisManager;
	protected CommonNumberDAO ibatisNumberDAO;
	protected MessageDAO ibatisMessageDAO;

	protected String getConfigLocation() {
		return "velvinor/business/persist-context.xml";
	}

	/** Runs the DAOs' operations on the rows of the prepare SQL (messages) and dbUnit data (numbers). */
	static void crud(CommonNumberDAO numbers, MessageDAO messages) {
		CommonNumber n = numbers.getCommonNumberByName("A");
		// Number "A" from the dbUnit data is expected to format as "0007".
		assertEquals("0007", n.getFormatCurrentNumber());
		n.setName("C");
		// Inserts a copy under the name "C", so three configs exist until the delete further down;
		// the size assertion relies on this.
		numbers.insertCommonNumberConfig(n);
		numbers.lockCommonNumber("C");
		n.setCurrentNumber("8");
		numbers.updateCommonNumberByName(n);
		assertEquals("8", numbers.getCommonNumberByName("C").getCurrentNumber());
		n.setStep(5);
		numbers.updateCommonNumberConfigByName(n);
		assertEquals(5, numbers.getCommonNumberByName("C").getStep());
		assertEquals(3, numbers.loadAllCommonNumberConfig().size());
		numbers.deleteCommonNumberConfigByName("C");
		assertNull(numbers.getCommonNumberByName("C"));

		assertEquals("a", messages.load("m1").getCode());
		Message m = new Message();
		m.setCode("d");
		m.setLanguage("zh");
		messages.save(m);
		// save is expected to write the generated id back into the passed object.
		assertNotNull(m.getId());
		m.setArgumentsMessage("E");
		messages.update(m);
		assertEquals("E", messages.find("d", "zh").getArgumentsMessage());
		messages.delete(m);
		// Loading a deleted id is expected to give null, not an exception.
		assertNull(messages.load(m.getId()));
	}

	/** Reads page 2 of size 2 of the three messages, then loadAll as a whole and auto-paged. */
	static void pages(Page<Message> second, MessageDAO messages) {
		// Page 2 of size 2 over three messages holds only m3. That gives 3 rows and 3 / 2 + 1 = 2
		// pages.
		assertEquals("m3", second.getData().get(0).getId());
		assertEquals(1, second.getData().size());
		assertEquals(3, second.getPageInfo().getTotalRowCount());
		assertEquals(2, second.getPageInfo().getTotalPageCount());
		assertEquals(3, messages.loadAll().size());
		PageInfo info = new PageInfo();
		info.setRowsOfPage(2);
		// Put under the literal key the auto-paging loadAll is expected to read, so loadAll
		// returns only the first 2 rows and stores back the totals.
		ThreadContext.getContext().setAttribute("ptx_pageinfo", info);
		try {
			List<Message> first = messages.loadAll();
			assertEquals(2, first.size());
			assertEquals("m1", first.get(0).getId());
			assertEquals(3, ((PageInfo) ThreadContext.getContext().getAttribute("ptx_pageinfo")).getTotalRowCount());
		} finally {
			// Removed in finally so the PageInfo does not page later calls on this thread.
			ThreadContext.getContext().removeAttribute("ptx_pageinfo");
		}
	}

	/**
	 * currentPageNum counts from 0, so this is the second page: offset 2, at most 2 rows.
	 */
	static PageInfo secondOfTwo() {
		PageInfo info = new PageInfo();
		info.setCurrentPageNum(1);
		info.setRowsOfPage(2);
		return info;
	}

	public void testCrud() {
		assertTrue(ibatisManager.useStatementNamespaces());
		crud(ibatisNumberDAO, ibatisMessageDAO);
	}

	public void testPages() {
		pages(ibatisManager.<Message> find("Message.getAllMessage", secondOfTwo()), ibatisMessageDAO);
		// The double-brace anonymous subclass sets 5 rows per page as it is built. "B" is the
		// statement's parameter object.
		Page<CommonNumber> one = ibatisManager.find("CommonNumber.getCommonNumber", "B", new PageInfo() {
			{
				setRowsOfPage(5);
			}
		});
		assertEquals(1, one.getPageInfo().getTotalRowCount());
		assertEquals(2, one.getData().get(0).getStep());
	}

	public void testMaxRowCount() {
		// With the limit at 2, loading the two number configs is allowed, but fetching all three
		// messages is expected to throw LimitRecordsException.
		ibatisManager.setMaxRowCount(2);
		try {
			assertEquals(2, ibatisNumberDAO.loadAllCommonNumberConfig().size());
			ibatisManager.find("Message.getAllMessage");
			fail();
		} catch (LimitRecordsException e) {
			PageInfo info = secondOfTwo();
			info.setRowsOfPage(3);
			try {
				// A page of 3 rows is over the limit, so even a paged find is expected to be
				// refused.
				ibatisManager.find("Message.getAllMessage", info);
				fail();
			} catch (LimitRecordsException e2) {
			}
			// Pages of 2 rows pass the limit. The total of 3 is still reported, so the count query
			// is not limited.
			assertEquals(1, ibatisManager.<Message> find("Message.getAllMessage", secondOfTwo()).getData().size());
			assertEquals(3, ibatisManager.find("Message.getAllMessage", null, secondOfTwo()).getPageInfo().getTotalRowCount());
			assertEquals(1, ibatisManager.find("Message.getAllMessage", 2, 2).size());
			assertEquals(2, ibatisManager.find("Message.getAllMessage", null, 0, 2).size());
		} finally {
			// -1 lifts the limit again; done in finally so later tests are not affected.
			ibatisManager.setMaxRowCount(-1);
		}
	}
}
