package velvinor.core.context;

import java.util.Collection;

/**
 * 框架系统各个层级共享数据区接口
 * 
 */
public interface Context {

	/**
	 * 获取名称为name的对象
	 * 
	 * @param name
	 *            对象名称
	 * @return Object 指定名称的Context的值
	 */
	Object getAttribute(String name);

	/**
	 * 增加name的对象，使用value对象中进行赋值
	 * 
	 * @param name
	 *            增加对象的名称
	 * @param value
	 *            增加对象，使用value对象中进行赋值
	 */
	void setAttribute(String name, Object value);

	/**
	 * 删除名称为name的Context
	 * 
	 * @param name
	 *            所删除的名称
	 */
	void removeAttribute(String name);

	/**
	 * @return 获得拥有的所有属性的名称
	 */
	Collection<String> getAttributeNames();

	/**
	 * 清空Context中的对象
	 */
	void clear();
}
