package velvinor.core.cache;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.business.daosupport.page.PageInfo;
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
		ThreadContext.getContext().setAttribute("ptx_pageinfo", info);
		Set<Object> seen = new HashSet<Object>();
		for (int page = 0; page < 3; page++) {
			info.setCurrentPageNum(page);
			Map<?, ?> rows = cacheManager.get("paged");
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
}
