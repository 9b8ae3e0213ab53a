package velvinor.core.context;

/**
 * Context的实现类，通过常规实现方式，完成框架系统中的Context数据区的功能
 * 
 */

class ApplicationContextImpl extends CommonContext implements Context,ApplicationContext {
	
	
}
