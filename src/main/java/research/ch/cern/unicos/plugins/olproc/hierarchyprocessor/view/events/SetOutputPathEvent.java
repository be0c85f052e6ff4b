/*
 * Immutable event carrying a single output path string to its subscribers.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events;

public class SetOutputPathEvent
{
    private final String path;

    public SetOutputPathEvent(final String path) { this.path = path; }

    public String getPath() { return this.path; }
}
