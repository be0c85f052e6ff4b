package research.ch.cern.unicos.plugins.olproc.common.view;

/**
 * Components subscribe through the view; only the view itself posts.
 */
public interface IOlprocView
{
    /**
     * Subscribes the {@code @Subscribe} methods of the given component to the events the view posts.
     */
    void register(Object subscriber);
}
