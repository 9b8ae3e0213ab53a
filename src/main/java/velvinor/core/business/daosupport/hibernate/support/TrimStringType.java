/*
 * A Hibernate string type that reads a column by name and strips leading and trailing whitespace
 * from the value.
 */
package velvinor.core.business.daosupport.hibernate.support;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.type.StringType;

/**
 * 
 * 读取数据库字段字符串时默认去除前、后的空格。
 * 
 */
public class TrimStringType extends StringType {

	private static final long serialVersionUID = -8383520317939872901L;

	@Override
	public Object get(ResultSet rs, String name) throws SQLException {
		String result = rs.getString(name);
		// The null check lets SQL NULL come back as null instead of failing on trim.
		if (result != null) {
			result = result.trim();
		}
		return result;
	}
	
}
