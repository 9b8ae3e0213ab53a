package velvinor.core.context;

/**
 * 框架系统共享数据区接口
 * 
 */
public interface ApplicationContext {

	/**
	 * 获取名称为name的对象
	 * 
	 * @param name
	 *            对象名称
	 * @return Object 指定名称的Context的值
	 */
	Object getAttribute(String name);

}
