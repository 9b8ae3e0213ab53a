/*
 * Base for tasks that add nothing beyond AbstractTask's context holder.
 */
package velvinor.core.application.asynchronous;

public abstract class AbstractSynchronousTask extends AbstractTask {

}
