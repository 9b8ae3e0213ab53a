/*
 * An iBATIS string type handler that converts GBK text the driver carries as ISO-8859-1
 * characters. When reading, each getResult turns the column's characters back into their bytes
 * through ISO-8859-1, decodes those bytes as GBK and trims the result. When writing, setParameter
 * does the reverse: it encodes as GBK and reads the bytes back as ISO-8859-1 characters. The three
 * getResult variants differ only in how they locate the value: by column name, by column index or
 * by callable-statement index.
 */
package velvinor.core.business.daosupport.ibatis.support;

import com.ibatis.sqlmap.engine.type.StringTypeHandler;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * String转换成GBK的统一处理类，读取数据库中\写入数据库
 * 
 */
public class ToGBKStringTypeHandler extends StringTypeHandler {

	private final Log log = LogFactory.getLog(ToGBKStringTypeHandler.class);
	
	public Object getResult(ResultSet rs, String columnName)
			throws SQLException {
		String s = rs.getString(columnName);
		// JDBC requires wasNull to be checked after getString, and it returns null for SQL NULL
		// before s would be dereferenced.
		if (rs.wasNull()) {
			return null;
		} else {
			try {
				// ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the original
				// bytes survive. For example, the two chars 0xD6 0xD0 become the bytes D6 D0,
				// which GBK decodes as a single character.
				String temp = new String(s.getBytes("ISO-8859-1"), "GBK");
				log.debug("将列(" + columnName + ")的值(" + s + ")转化为" + temp + "。(ISO-8859-1 to GBK)");
				return temp.trim();
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("取值时，将(ISO-8859-1)编码的字符串转换成(GBK)编码时错误，请检查！" + e);
			}
		}
	}

	public Object getResult(ResultSet rs, int columnIndex) throws SQLException {
		String s = rs.getString(columnIndex);
		if (rs.wasNull()) {
			return null;
		} else {
			try {
				String temp = new String(s.getBytes("ISO-8859-1"), "GBK");
				log.debug("将列序号(" + columnIndex + ")的值(" + s + ")转化为" + temp + "。(ISO-8859-1 to GBK)");
				return temp.trim();
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("取值时，将(ISO-8859-1)编码的字符串转换成(GBK)编码时错误，请检查！" + e);
			}
		}
	}

	public Object getResult(CallableStatement cs, int columnIndex) throws SQLException {
		String s = cs.getString(columnIndex);
		if (cs.wasNull()) {
			return null;
		} else {
			try {
				String temp = new String(s.getBytes("ISO-8859-1"), "GBK");
				log.debug("将列序号(" + columnIndex + ")的值(" + s + ")转化为" + temp + "。(ISO-8859-1 to GBK)");
				return temp.trim();
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("取值时，将(ISO-8859-1)编码的字符串转换成(GBK)编码时错误，请检查！" + e);
			}
		}
	}

	public void setParameter(PreparedStatement ps, int i, Object parameter,
			String jdbcType) throws SQLException {
		String p = (String) parameter;
		String temp = null;
		// A null parameter skips the conversion and is bound as SQL null; values are not trimmed
		// on write.
		if(parameter!=null){
			try {
				temp = new String(p.getBytes("GBK"), "ISO-8859-1");
				log.debug("将对象(" + parameter + ")的值(" + p + ")转化为" + temp + "。(GBK to ISO-8859-1)");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("赋值时，将(GBK)编码的字符串转换成(ISO-8859-1)编码时错误，请检查！" + e);
			}
		}
		ps.setString(i, temp);
	}

}
