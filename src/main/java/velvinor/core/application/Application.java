package velvinor.core.application;

/**
 * Project logic component super interface
 * 
 */
public interface Application {

}
