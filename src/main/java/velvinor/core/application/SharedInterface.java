package velvinor.core.application;

/**
 * ModelInterface
 * 
 */
public interface SharedInterface extends Application {

}
