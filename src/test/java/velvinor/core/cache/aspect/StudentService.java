/*
 * Declares each method's caching with annotations. Mode GET reads a node, PUT stores a Student and
 * REMOVE deletes from it. Key names the Student property used as each entry's key.
 */
package velvinor.core.cache.aspect;

import java.util.List;
import java.util.Map;

import velvinor.core.cache.CacheMode;
import velvinor.core.cache.annotation.Cacheable;
import velvinor.core.cache.annotation.Filter;
import velvinor.core.cache.annotation.Key;
import velvinor.core.cache.annotation.Node;
import velvinor.core.cache.annotation.Property;

public interface StudentService {
	/**
	 * The Node parameter is appended to the node name, so grade "g1" is cached under "grade/g1".
	 */
	@Cacheable(mode = CacheMode.GET, node = "grade")
	@Key("no")
	List<Student> findByGrade(@Node String grade);

	/** configured only in cache-config.xml, like findByGrade */
	List<Student> findXml(String grade);

	/** configured only in cache-config.xml, without a parameters element */
	List<Student> findXmlAll();

	@Cacheable(mode = CacheMode.GET, node = "all")
	@Key("no")
	List<Student> findAll();

	/**
	 * The Key parameter limits the result to the listed keys of node "all".
	 */
	@Cacheable(mode = CacheMode.GET, node = "all")
	@Key("no")
	List<Student> findByNos(@Key List<String> nos);

	/**
	 * Filter keeps the entries whose course property equals the argument.
	 */
	@Cacheable(mode = CacheMode.GET, node = "all")
	@Key("no")
	List<Student> findByCourse(@Filter(@Property(name = "course")) String course);

	@Cacheable(mode = CacheMode.GET, node = "all")
	@Key("no")
	Map<String, Student> findMap();

	@Cacheable(mode = CacheMode.PUT, node = "gen")
	Student saveGen(@Key(generator = Student.class, properties = @Property(name = "no", property = "no")) Student s);

	@Cacheable(mode = CacheMode.PUT, node = "saved")
	@Key("no")
	Student save(Student s);

	@Cacheable(mode = CacheMode.REMOVE, node = "saved")
	@Key("no")
	Student delete(Student s);

	@Cacheable(mode = CacheMode.REMOVE, node = "saved")
	void clear();

	/**
	 * Has no cache configuration at all, so a call raises CacheException.
	 */
	List<Student> plain();
}
