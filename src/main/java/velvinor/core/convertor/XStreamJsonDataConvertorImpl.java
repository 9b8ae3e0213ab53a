/*
 * Converts objects to and from JSON text using XStream with the Jettison mapped driver, even
 * though the methods are named for XML. Each call builds a fresh XStream, so aliases from one call
 * never carry over to another.
 */
package velvinor.core.convertor;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.json.JettisonMappedXmlDriver;

import velvinor.utils.ClassUtils;

/**
 *基于XStream的数据转换实现类.
 */
public class XStreamJsonDataConvertorImpl implements DataConvertor {

	/**
	 * 将数据转换成为指定格式的xml字符串
	 * 
	 * @param obj
	 *            将要转换的对象
	 * @param parts
	 *            类并维护的依赖类
	 * @return 转换后的字符串
	 */
	public String o2Xml(Object obj, Class<?>[] parts) {
		// If the object is null, or the class list is null or empty, nothing is converted and an
		// empty string is returned.
		if (null != obj && null != parts && 0 != parts.length) {
			XStream stream = new XStream(new JettisonMappedXmlDriver());
			for (int i = 0; i < parts.length; i++) {
				stream.alias(ClassUtils.getClassName(parts[i].getName()), parts[i]);
			}
			return stream.toXML(obj);
		}
		return "";
	}

	/**
	 * 将数据转换成为对象
	 * 
	 * @param xml
	 *            数据字符串
	 * @param parts
	 *            可使用的类的数组
	 * @return Object数据对象
	 */
	public Object xml2O(String xml, Class<?>[] parts) {
		if (null != xml && null != parts && 0 != parts.length) {
			XStream stream = new XStream(new JettisonMappedXmlDriver());
			for (int i = 0; i < parts.length; i++) {
				stream.alias(ClassUtils.getClassName(parts[i].getName()), parts[i]);
			}
			// After the aliases are registered, this applies XStream's default security setup and
			// then also permits the classes in parts when reading.
			XStream.setupDefaultSecurity(stream);
			stream.allowTypes(parts);
			return stream.fromXML(xml);
		}
		// When input is missing, callers get an empty String rather than null. The result
		// therefore needs a type check before it is cast.
		return "";
	}

	/**
	 * 将数据转换成为指定格式的xml字符串
	 * 
	 * @param obj
	 *            将要转换的对象
	 * @return 转换后的字符串
	 */
	public String o2Xml(Object obj) {
		if (null == obj) {
			return "";
		}

		XStream stream = new XStream(new JettisonMappedXmlDriver());

		return stream.toXML(obj);
	}

	/**
	 * 将数据转换成为对象
	 * 
	 * @param xml
	 *            数据字符串
	 * @return Object数据对象
	 */
	public Object xml2O(String xml) {
		if (null == xml) {
			return "";
		}
		XStream stream = new XStream(new JettisonMappedXmlDriver());
		return stream.fromXML(xml);
	}

}
