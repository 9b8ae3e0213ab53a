package velvinor.core.context;

/**
 * 
 * 为了实现Context环境的加载，提供了此接口作为初始化加载模块使用
 * 
 */
public interface InitPlugIn {
	/**
	 * 插件的实现，用于初始化记载Context所需要的数据信息。
	 */
	void execute();

}
