/*
 * Callback that receives the context-closed event when the Spring context shuts down.
 */
package velvinor.core.spring.suport.event;

import org.springframework.context.event.ContextClosedEvent;

public interface Destruction {
	void destroy(ContextClosedEvent source);
}
