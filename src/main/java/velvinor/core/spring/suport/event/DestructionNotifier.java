/*
 * Spring listener that reacts only to context-closed events and ignores all others. On each such
 * event it calls destroy on every Destruction in the injected list, in list order. If no list has
 * been set, nothing is notified. If one callback throws, the callbacks after it in the list are
 * not reached.
 */
package velvinor.core.spring.suport.event;

import java.util.List;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;

public class DestructionNotifier implements ApplicationListener {
    private List<Destruction> dests;

    public void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof ContextClosedEvent)
            onContextClosedEvent((ContextClosedEvent) event);
    }

    private void onContextClosedEvent(ContextClosedEvent event) {
        if (dests != null)
            for (Destruction dest : dests)
                dest.destroy(event);
    }

    public List<Destruction> getDests() {
        return dests;
    }

    public void setDests(List<Destruction> dests) {
        this.dests = dests;
    }

}
