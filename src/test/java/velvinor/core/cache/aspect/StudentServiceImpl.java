/*
 * A test target with a static calls counter that rises on counted calls, so tests can tell cache
 * hits from calls that reached here. findByNos and findByCourse return empty lists and findMap
 * returns null, so any data that comes back through the aspect came from the cache.
 */
package velvinor.core.cache.aspect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StudentServiceImpl implements StudentService {
	static int calls;

	public List<Student> findByGrade(String grade) {
		calls++;
		return Arrays.asList(new Student(grade + "a", "math"), new Student(grade + "b", "art"));
	}

	/**
	 * Adds no count of its own; its count comes from findByGrade.
	 */
	public List<Student> findXml(String grade) {
		return findByGrade(grade);
	}

	public List<Student> findXmlAll() {
		return findAll();
	}

	public List<Student> findAll() {
		calls++;
		return Arrays.asList(new Student("1", "math"), new Student("2", "art"), new Student("3", "math"));
	}

	public List<Student> findByNos(List<String> nos) {
		calls++;
		return new ArrayList<Student>();
	}

	public List<Student> findByCourse(String course) {
		calls++;
		return new ArrayList<Student>();
	}

	public Map<String, Student> findMap() {
		return null;
	}

	public Student saveGen(Student s) {
		return s;
	}

	public Student save(Student s) {
		calls++;
		return s;
	}

	public Student delete(Student s) {
		calls++;
		return s;
	}

	public void clear() {
		calls++;
	}

	public List<Student> plain() {
		return null;
	}
}
