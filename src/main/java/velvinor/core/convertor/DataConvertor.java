package velvinor.core.convertor;

/**
 *  通用的数据格式进行转换的接口.
 */
public interface DataConvertor {
	/**
	 * 将数据转换成为指定格式的xml字符串
	 * 
	 * @param obj
	 *            将要转换的对象
	 * @param parts
	 *            类并维护的依赖类
	 * @return 转换后的xml字符串
	 */
	public String o2Xml(Object obj, Class<?>[] parts);

	/**
	 * 将数据转换成为对象
	 * 
	 * @param xml
	 *            数据字符串
	 * @param parts
	 *            可使用的类的数组
	 * @return Object数据对象
	 */
	public Object xml2O(String xml, Class<?>[] parts);

	/**
	 * 将数据转换成为指定格式的xml字符串
	 * 
	 * @param obj
	 *            将要转换的对象
	 * @return 转换后的xml字符串
	 */
	public String o2Xml(Object obj);

	/**
	 * 将数据转换成为对象
	 * 
	 * @param xml
	 *            数据字符串
	 * @return Object数据对象
	 */
	public Object xml2O(String xml);
}
