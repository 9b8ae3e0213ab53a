/*
 * Tests JbossCacheManager in three ways: through the cache-context.xml bean with paging driven by
 * the thread context, started from a configuration that exists only as a stream, and against a
 * lock held by a transaction. The After hook clears the thread context, because the paging test
 * leaves a PageInfo there that would page later reads on the same thread.
 */
package velvinor.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.jboss.cache.transaction.DummyTransactionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.context.ThreadContext;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:velvinor/core/cache/cache-context.xml")
public class JbossCacheManagerTest {
	@Autowired
	private CacheManager cacheManager;

	@After
	public void clearContext() {
		ThreadContext.getContext().clear();
	}

	@Test
	public void pagedGetReturnsOnlyThatPage() {
		Map<String, Integer> data = new HashMap<String, Integer>();
		for (int i = 0; i < 5; i++)
			data.put("k" + i, i);
		cacheManager.put("paged", data);
		PageInfo info = new PageInfo();
		info.setRowsOfPage(2);
		// While a PageInfo sits under "ptx_pageinfo", get returns one page of the node's map and
		// fills in the info's totals.
		ThreadContext.getContext().setAttribute("ptx_pageinfo", info);
		Set<Object> seen = new HashSet<Object>();
		for (int page = 0; page < 3; page++) {
			info.setCurrentPageNum(page);
			Map<?, ?> rows = cacheManager.get("paged");
			// Five entries at two a page give 2, 2 and 1 entries for pages 0 to 2; together their
			// keys equal all five, so the pages neither overlap nor skip any entry.
			assertEquals(page < 2 ? 2 : 1, rows.size());
			seen.addAll(rows.keySet());
		}
		assertEquals(data.keySet(), seen);
		assertEquals(5, info.getTotalRowCount());
		assertEquals(3, info.getTotalPageCount());
	}

	@Test
	public void startsFromAConfigThatIsNoFile() throws Exception {
		JbossCacheManager manager = new JbossCacheManager();
		// An InputStreamResource offers no file, so afterPropertiesSet has to read the XML from
		// the stream.
		manager.setConfigLocation(new InputStreamResource(new ClassPathResource("velvinor/core/cache/jboss-cache.xml")
				.getInputStream()));
		manager.afterPropertiesSet();
		try {
			manager.put("stream", "k", "v");
			assertEquals("v", manager.get("stream", "k"));
		} finally {
			manager.destroy();
		}
	}

	@Test
	public void failedWriteEndsItsTransaction() throws Exception {
		JbossCacheManager manager = new JbossCacheManager();
		// The 50 ms lock timeout makes the blocked writes below fail quickly.
		manager.setConfigLocation(new ByteArrayResource(("<server><mbean code=\"org.jboss.cache.TreeCache\" name=\"a:b=c\">"
				+ "<attribute name=\"TransactionManagerLookupClass\">org.jboss.cache.DummyTransactionManagerLookup</attribute>"
				+ "<attribute name=\"LockAcquisitionTimeout\">50</attribute></mbean></server>").getBytes()));
		manager.afterPropertiesSet();
		// tm is the dummy manager's shared instance, the same one the configured lookup class
		// gives the cache.
		TransactionManager tm = DummyTransactionManager.getInstance();
		try {
			manager.put("held", "k", "v");
			manager.put("free", "k", "v");
			manager.setAutoCommit(false);
			// This transaction's write locks "held" and keeps the lock while it is suspended, so
			// the auto-commit write and remove on that node below must fail.
			tm.begin();
			manager.put("held", "k", "v");
			Transaction held = tm.suspend();
			manager.setAutoCommit(true);
			try {
				manager.put("held", "k", "w");
				fail();
			} catch (CacheException e) {
			}
			// After each failure a write to the unlocked "free" node must still succeed, which
			// shows the failed call ended its own transaction.
			manager.put("free", "k", "v");
			try {
				manager.remove("held", Arrays.asList("k"));
				fail();
			} catch (CacheException e) {
			}
			manager.put("free", "k", "v");
			// Resuming and rolling back the first transaction releases its lock before destroy.
			tm.resume(held);
			tm.rollback();
		} finally {
			manager.destroy();
		}
	}
}
