/*
 * An iBATIS type handler callback that does the same UTF-8 round trip through the ResultGetter and
 * ParameterSetter wrappers. getResult reads the fetched string's ISO-8859-1 bytes as UTF-8 and
 * trims the result. setParameter encodes the value as UTF-8 and wraps the bytes as ISO-8859-1
 * characters. Null passes through unchanged in both directions.
 */
package velvinor.core.business.daosupport.ibatis.support;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * String转换成UTF8的统一处理类，读取数据库中\写入数据库
 * 
 */
public class ToUTF8StringTypeHandlerCallback implements TypeHandlerCallback {

	private final Log log = LogFactory.getLog(ToUTF8StringTypeHandlerCallback.class);
	
	public Object getResult(ResultGetter getter) throws SQLException {
		String result = getter.getString();
		String temp = null;
		// Null is detected from getString's return value here, not from wasNull.
		if (result != null ) {	
			try {
				temp = new String(result.getBytes("ISO-8859-1"), "UTF8");
				log.debug("将列(" + getter.getColumnName() + ")的值(" + result + ")转化为" + temp + "。(ISO-8859-1 to UTF8)");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("取值时，将(ISO-8859-1)编码的字符串转换成(UTF8)编码时错误，请检查！" + e);
			}
			return temp.trim();
		}else{
			return null;
		}
	}

	public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
		// The cast throws ClassCastException if a non-String parameter is mapped to this callback.
		String p = (String) parameter;
		String temp = null;
		if(parameter!=null){
			try {
				temp = new String(p.getBytes("UTF8"), "ISO-8859-1");
				log.debug("将对象(" + parameter + ")的值(" + p + ")转化为" + temp + "。(UTF8 to ISO-8859-1)");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("赋值时，将(UTF8)编码的字符串转换成(ISO-8859-1)编码时错误，请检查！" + e);
			}
		}
		setter.setString(temp);
	}

	/**
	 * valueOf returns the text unchanged, with no encoding conversion.
	 */
	public Object valueOf(String s) {
		return s;
	}
	
}
