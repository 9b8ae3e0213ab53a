package velvinor.utils;

/**
 * 类名处理工具
 */
public final class ClassUtils {

	private ClassUtils() {
	}

	/**
	 * 取得全限定类名中的简单类名
	 * 
	 * @param className
	 *            全限定类名
	 * @return 最后一个“.”之后的部分
	 */
	public static String getClassName(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
