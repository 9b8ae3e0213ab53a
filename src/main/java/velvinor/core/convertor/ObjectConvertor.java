package velvinor.core.convertor;

/**
 * 对内置的数据进行类型转换
 * 
 */
public interface ObjectConvertor {

	/**
	 * 将指定的对象data，转换成为targetType类型
	 * 
	 * @param data
	 *            需要转换成为指定类型的数据
	 * @param targetType
	 *            目标类型，如：java.lang.Integer等等
	 * @return 指定类型的对象
	 */
	public Object convertor(Object data, Class<?> targetType);
}
