package velvinor.core.cache.aspect;

public class Student {
	private String no;
	private String course;

	public Student(String no, String course) {
		this.no = no;
		this.course = course;
	}

	public String getNo() {
		return no;
	}

	public String getCourse() {
		return course;
	}
}
