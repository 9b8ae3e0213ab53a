package velvinor.core.application;

/**
 * WorkFlow control 模块接口。
 * 
 */

public interface WorkFlow extends Application {
}
