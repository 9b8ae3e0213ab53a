/*
 * Spring listener that reacts only to context-refreshed events, which can fire more than once if
 * the context is refreshed again. On each such event it calls initialize on every Initializtion in
 * the injected list, in list order. If no list is set, nothing is notified. A callback that throws
 * stops the rest of the list.
 */
package velvinor.core.spring.suport.event;

import java.util.List;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class InitializtionNotifier implements ApplicationListener {

    private List<Initializtion> inits;

    public void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof ContextRefreshedEvent)
            onContextRefreshedEvent((ContextRefreshedEvent) event);
    }

    private void onContextRefreshedEvent(ContextRefreshedEvent event) {
        if (inits != null)
            for (Initializtion init : inits)
                init.initialize(event);
    }

    public List<Initializtion> getInits() {
        return inits;
    }

    public void setInits(List<Initializtion> inits) {
        this.inits = inits;
    }
}
