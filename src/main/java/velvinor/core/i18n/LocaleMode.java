package velvinor.core.i18n;

/**
 *  为商业框架提供显示语言配置化的支持接口
 */
public interface LocaleMode {
	/** 使用系统环境默认语言的模式 */
	public static final String SYSTEM = "system";
	
	/** 使用上下文配置中的显示语言 */
	public static final String CONTEXT = "context";
		
	/** 默认使用系统模式 */
	public static final String DEFAULT = SYSTEM;

	/**
	 * 显示语言获取的方式，目前支持系统和配置两种方式
	 */
	public String getLocaleMode();
}
