/*
 * A bean whose number is used as the cache key by StudentService; its course can be set only
 * through the constructor.
 */
package velvinor.core.cache.aspect;

public class Student {
	private String no;
	private String course;

	public Student() {
	}

	public Student(String no, String course) {
		this.no = no;
		this.course = course;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getCourse() {
		return course;
	}
}
