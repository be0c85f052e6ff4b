package research.ch.cern.unicos.plugins.olproc.common.view;

import com.google.common.eventbus.EventBus;

/**
 * Base of the Swing views: the view's components register on its event bus and receive what the view posts.
 */
public abstract class ASwingView
{
    /**
     * Guava's EventBus calls subscribers on the posting thread. Events that touch Swing components
     * must therefore be posted from the Swing thread.
     */
    private final EventBus eventBus = new EventBus();

    public void register(final Object subscriber)
    {
        eventBus.register(subscriber);
    }

    protected void post(final Object event)
    {
        eventBus.post(event);
    }
}
