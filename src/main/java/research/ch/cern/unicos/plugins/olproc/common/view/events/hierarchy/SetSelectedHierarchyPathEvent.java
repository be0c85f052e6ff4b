package research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy;

/**
 * Carries the path of the hierarchy file to show.
 */
public class SetSelectedHierarchyPathEvent
{
    private final String path;

    public SetSelectedHierarchyPathEvent(final String path)
    {
        this.path = path;
    }

    /**
     * The path may be blank; the panel shows it unchanged.
     */
    public String getPath()
    {
        return path;
    }
}
