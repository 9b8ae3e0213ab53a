package velvinor.core.context;

import java.util.Collection;

/**
 * 框架系统各个层级共享数据区接口
 * 
 */
public interface Context {

	/**
	 * 获取名称为get的对象
	 * 
	 * @param get
	 *            对象名称
	 * @return Object 指定名称的Context的值
	 */
	Object getAttribute(String get);

	/**
	 * 增加name的对象，使用set对象中进行赋值
	 * 
	 * @param name
	 *            增加对象的名称
	 * @param set
	 *            增加对象，使用set对象中进行赋值
	 */
	void setAttribute(String name, Object set);

	/**
	 * 删除名称为param的Context
	 * 
	 * @param param
	 *            所删除的名称
	 */
	void removeAttribute(String param);

	/**
	 * @return 获得拥有的所有属性的名称
	 */
	Collection<String> getAttributeNames();

	/**
	 * 清空Context中的对象
	 */
	void clear();
}
