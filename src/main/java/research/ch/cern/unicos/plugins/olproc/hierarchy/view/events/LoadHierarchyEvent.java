package research.ch.cern.unicos.plugins.olproc.hierarchy.view.events;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;

/**
 * Carries a loaded hierarchy to the components that show it.
 */
public class LoadHierarchyEvent
{
    /**
     * The root node; the tree display puts it into a new model as given.
     */
    private final HierarchyTreeNode hierarchy;

    public LoadHierarchyEvent(final HierarchyTreeNode hierarchy)
    {
        this.hierarchy = hierarchy;
    }

    public HierarchyTreeNode getHierarchy()
    {
        return hierarchy;
    }
}
