package velvinor;

/**
 * Velvinor framework.
 */
public class Velvinor {

	/**
	 * version string.
	 */
	private static final String VERSION = "2.1";

	private static Velvinor instance = null;

	private Velvinor() {
	}

	/**
	 * 懒加载的单例
	 * 
	 * @return 唯一实例
	 */
	public static Velvinor getInstance() {
		// Created on the first call; every later call returns that same object.
		if (null == instance) {
			instance = new Velvinor();
		}
		return instance;
	}

	/**
	 * get velvinor version
	 * 
	 * @return version
	 */
	public String getVersion() {
		return VERSION;
	}

	/**
	 * 开发人员列表
	 * 
	 * @return 开发人员姓名
	 */
	public static String[] getDeveloper() {
		// Builds a new array on each call, so a caller may change it freely.
		return new String[] { "张三", "李四", "王五", "赵六", "孙七",
				"周八", "郑九", "钱十" };
	}
}
