/*
 * Static helpers for copying objects and for reading or writing nested bean properties. Cloning
 * goes either through Java serialization or through an XML round trip with the XStream-based
 * convertor. The property helpers split a dotted path such as "address.city" and walk it with
 * commons-beanutils. On write, missing intermediate beans are created along the way; on read, the
 * walk stops at the first null.
 */
package velvinor.utils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.SerializationUtils;

import velvinor.core.convertor.DataConvertor;
import velvinor.core.convertor.XStreamDataConvertorImpl;

public final class ObjectUtils {

    /**
     * Passes the object's runtime class to the convertor; a null argument throws
     * NullPointerException at getClass.
     */
    public static String toXml(Object o) {
        DataConvertor convertor = new XStreamDataConvertorImpl();
        return convertor.o2Xml(o, new Class[] { o.getClass() });
    }

    public static Object serializaClone(Serializable o) {
        return SerializationUtils.clone(o);
    }

    /**
     * Deep copy built by serializing to XML and parsing it back, so the result is a new object
     * graph rather than the same instance.
     */
    public static Object xstreamClone(Object o) {
        DataConvertor convertor = new XStreamDataConvertorImpl();
        return convertor.xml2O(convertor.o2Xml(o));
    }

	/**
	 * Converts the string to the final property's declared type with ConvertUtils before setting
	 * it. For example, data "42" with path "a.count", where count is an int, sets Integer 42 on
	 * the bean returned by getA. Null data leaves the target untouched.
	 */
	public static Object setProperty(Object target, String data,
			String propertyName) throws IllegalAccessException,
			InstantiationException, InvocationTargetException,
			NoSuchMethodException {

		if (data != null) {

			// A path without dots gives one element, so the loop is skipped and the property is
			// set directly on target.
			String[] propertyNames = propertyName.split("[.]");
			if (propertyNames != null) {
				Object property = target;

				for (int j = 0; j < propertyNames.length - 1; j++) {

					Object tmpProperty = PropertyUtils.getProperty(property,
							propertyNames[j]);
					// A null intermediate is replaced by a new instance of its declared type and
					// stored back, so the path exists afterwards. This needs an accessible
					// no-argument constructor; otherwise an InstantiationException or
					// IllegalAccessException is thrown.
					if (tmpProperty == null) {
						tmpProperty = PropertyUtils.getPropertyType(property,
								propertyNames[j]).newInstance();
						PropertyUtils.setProperty(property, propertyNames[j],
								tmpProperty);
					}

					property = tmpProperty;
				}

				Class<?> propertyType = PropertyUtils
						.getPropertyType(property,
								propertyNames[propertyNames.length - 1]);
				Object propertyData = ConvertUtils.convert(data, propertyType);
				PropertyUtils.setProperty(property,
						propertyNames[propertyNames.length - 1], propertyData);
			}
		}
		return target;
	}
	
	/**
	 * Same walk as the String overload, but sets data as given with no type conversion. Java
	 * chooses this overload only when the static type of data is not String.
	 */
	public static Object setProperty(Object target, Object data,
			String propertyName) throws IllegalAccessException,
			InstantiationException, InvocationTargetException,
			NoSuchMethodException {

		if (data != null) {

			String[] propertyNames = propertyName.split("[.]");
			if (propertyNames != null) {
				Object property = target;

				for (int j = 0; j < propertyNames.length - 1; j++) {

					Object tmpProperty = PropertyUtils.getProperty(property,
							propertyNames[j]);
					if (tmpProperty == null) {
						tmpProperty = PropertyUtils.getPropertyType(property,
								propertyNames[j]).newInstance();
						PropertyUtils.setProperty(property, propertyNames[j],
								tmpProperty);
					}

					property = tmpProperty;
				}

				PropertyUtils.setProperty(property,
						propertyNames[propertyNames.length - 1], data);
			}
		}
		return target;
	}

	/**
	 * Returns null for a null target, or as soon as any step along the path yields null, rather
	 * than failing. For example, "a.b.c" with a null b returns null without reading c.
	 */
	public static Object getProperty(Object target, String propertyName)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {

		Object result = null;

		if (target != null) {
			String[] propertyNames = propertyName.split("[.]");
			if (propertyNames != null) {

				Object property = target;

				for (int i = 0; i <= propertyNames.length - 1; i++) {
					property = PropertyUtils.getProperty(property,
							propertyNames[i]);
					if (property == null) {
						break;
					}
				}
				result = property;
			}
		}

		return result;
	}
}
