/*
 * Calls StudentService through the cache aspect set up in cache-context.xml and inspects the
 * resulting nodes through CacheManager. StudentServiceImpl.calls is static and shared by all
 * tests, so each test saves its value first and checks only the increase. The increase shows how
 * many calls reached the implementation instead of being served from the cache.
 */
package velvinor.core.cache.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.cache.CacheManager;
import velvinor.core.cache.exception.CacheException;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:velvinor/core/cache/cache-context.xml")
public class CacheAspectTest {
	@Autowired
	private StudentService service;
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Sorts the numbers so that results compare the same whatever the list or map order, e.g.
	 * "[g1a, g1b]".
	 */
	private static String nos(Collection<Student> students) {
		TreeSet<String> nos = new TreeSet<String>();
		for (Student s : students)
			nos.add(s.getNo());
		return nos.toString();
	}

	@Test
	public void getCachesTheListPerNode() {
		int calls = StudentServiceImpl.calls;
		assertEquals("[g1a, g1b]", nos(service.findByGrade("g1")));
		assertEquals("[g2a, g2b]", nos(service.findByGrade("g2")));
		// The repeated g1 call is served from node "grade/g1", so three calls raise the counter by
		// only 2.
		assertEquals("[g1a, g1b]", nos(service.findByGrade("g1")));
		assertEquals(calls + 2, StudentServiceImpl.calls);
		assertEquals(2, cacheManager.get("grade/g1").size());
	}

	@Test
	public void xmlConfigWorksLikeAnnotations() {
		int calls = StudentServiceImpl.calls;
		service.findXml("g3");
		assertEquals("[g3a, g3b]", nos(service.findXml("g3")));
		// The second findXml is served from "xml/g3", so only the first reaches the
		// implementation.
		assertEquals(calls + 1, StudentServiceImpl.calls);
		assertEquals(2, cacheManager.get("xml/g3").size());
		service.findXmlAll();
		assertEquals(3, cacheManager.get("xmlAll").size());
	}

	@Test
	public void putAndRemove() {
		Student one = new Student("1", "math");
		service.save(one);
		service.save(new Student("2", "art"));
		assertSame(one, cacheManager.get("saved", "1"));
		// Removing with key property "no" drops only entry "1" and leaves "2"; clear has no key
		// and drops the whole node.
		service.delete(one);
		assertNull(cacheManager.get("saved", "1"));
		assertEquals(1, cacheManager.get("saved").size());
		service.clear();
		assertNull(cacheManager.get("saved"));
	}

	@Test
	public void paramKeyAndFilterReadTheirSubset() {
		service.findAll();
		int calls = StudentServiceImpl.calls;
		// The implementation returns empty lists for these methods, so the non-empty results come
		// from node "all", filled by findAll and selected by key or by course.
		assertEquals("[1, 3]", nos(service.findByNos(Arrays.asList("1", "3"))));
		assertEquals("[1, 3]", nos(service.findByCourse("math")));
		assertEquals("[2]", nos(service.findByCourse("art")));
		assertEquals(calls, StudentServiceImpl.calls);
	}

	@Test
	public void mapNullKeyNullFilterAndGeneratedKey() {
		service.findAll();
		// findMap's implementation returns null, so this map keyed by number is built from the
		// cache.
		Map<String, Student> map = service.findMap();
		assertEquals("[1, 2, 3]", nos(map.values()));
		assertEquals("3", map.get("3").getNo());
		// A null key list or a null filter value gives an empty result, not an error.
		assertEquals(0, service.findByNos(null).size());
		assertEquals(0, service.findByCourse(null).size());
		Student s = new Student("7", "art");
		service.saveGen(s);
		// The key is generated, so the test reads the node's first value instead of looking up a
		// known key.
		assertSame(s, cacheManager.get("gen").values().iterator().next());
	}

	@Test
	public void methodWithoutConfigIsRefused() {
		try {
			service.plain();
			fail();
		} catch (CacheException e) {
			assertEquals(StudentService.class.getName() + ".plain is not cacheable", e.getMessage());
		}
	}
}
