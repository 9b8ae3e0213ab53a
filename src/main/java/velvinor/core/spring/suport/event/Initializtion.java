/*
 * Callback that receives the context-refreshed event each time the Spring context is refreshed.
 */
package velvinor.core.spring.suport.event;

import org.springframework.context.event.ContextRefreshedEvent;

public interface Initializtion {
	void initialize(ContextRefreshedEvent source);
}
