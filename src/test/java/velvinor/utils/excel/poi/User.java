/*
 * The bean mapped onto the users sheet by column name. It uses wrapper types so that a missing or
 * blank cell can stay null, as Bob's age and active and Ann's born do.
 */
package velvinor.utils.excel.poi;

import java.util.Date;

/** A user's data object for the "users" sheet. */
public class User {
	private String name;
	private Integer age;
	private Date born;
	private Boolean active;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getAge() { return age; }
	public void setAge(Integer age) { this.age = age; }
	public Date getBorn() { return born; }
	public void setBorn(Date born) { this.born = born; }
	public Boolean getActive() { return active; }
	public void setActive(Boolean active) { this.active = active; }
}
