package velvinor.core;

/**
 * Velvinor global constant interface.framework level .
 * 
 */
public interface PTX_Constant {
	/**
	 * 当前请求的页面序列。
	 */
	public static final String PAGEINFO = "ptx_pageinfo";
	
	/**
	 * 当前用户。
	 */
	public static final String USER = "ptx_user";
	
	/**
	 * 本地化类。用于格式化显示内容。
	 */
	public static final String LOCALE = "ptx_locale";
}
