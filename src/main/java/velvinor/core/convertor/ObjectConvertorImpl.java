/*
 * Conversion tries three ways in order, and the first that applies wins. A value already of the
 * target type is returned as it is. A type with a registered converter goes through ConvertUtils.
 * Anything else becomes a new bean with properties copied. Every failure on the bean path is
 * logged and rethrown as IllegalArgumentException.
 */
package velvinor.core.convertor;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于commons-beanutils的类型转换实现类.
 * <p>
 * 简单类型（String、数值、日期等有转换器的类型）用ConvertUtils转换；
 * 其他类型新建目标类型的实例，并复制同名属性。
 */
public class ObjectConvertorImpl implements ObjectConvertor {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * 将指定的对象data，转换成为targetType类型
	 * 
	 * @param data
	 *            需要转换成为指定类型的数据，为null时返回null
	 * @param targetType
	 *            目标类型，如：java.lang.Integer等等
	 * @return 指定类型的对象
	 */
	public Object convertor(Object data, Class<?> targetType) {
		if (data == null || targetType.isInstance(data)) {
			// Returns the same instance, not a copy.
			return data;
		}
		if (ConvertUtils.lookup(targetType) != null) {
			return ConvertUtils.convert(data, targetType);
		}
		try {
			// The target type needs an accessible no-argument constructor; interfaces and abstract
			// types fail here.
			Object result = targetType.newInstance();
			// PropertyUtils copies without converting types, so a same-named property whose types
			// differ makes the copy fail.
			PropertyUtils.copyProperties(result, data);
			return result;
		} catch (Exception e) {
			log.error(e);
			throw new IllegalArgumentException("can not convert " + data.getClass().getName() + " to " + targetType.getName(), e);
		}
	}
}
