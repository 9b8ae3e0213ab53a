/*
 * An iBATIS callback that trims whitespace from strings read from the database and keeps null as
 * null, while it binds parameters as given.
 */
package velvinor.core.business.daosupport.ibatis.support;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

/**
 * 
 * 去掉值前后的空格
 * 
 */
public class TrimStringTypeHandlerCallback implements TypeHandlerCallback {

	public Object getResult(ResultGetter getter) throws SQLException {
		String result = getter.getString();
		if (result != null) {
			result = result.trim();
		}
		return result;
	}

	public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
		// Parameters are not trimmed on write, and a non-String parameter fails the cast.
		setter.setString((String) parameter);
	}

	public Object valueOf(String s) {
		return s;
	}
}
