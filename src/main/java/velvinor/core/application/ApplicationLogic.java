package velvinor.core.application;

/**
 * DomainLogic must implement this interface
 * 
 */
public interface ApplicationLogic extends Application {

}
