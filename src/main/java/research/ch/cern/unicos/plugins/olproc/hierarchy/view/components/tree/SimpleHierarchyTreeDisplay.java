package research.ch.cern.unicos.plugins.olproc.hierarchy.view.components.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchy.view.events.LoadHierarchyEvent;

/**
 * Shows a hierarchy in a tree; a node selected in it is the subtree to work on.
 */
public class SimpleHierarchyTreeDisplay
{
    /**
     * Starts with an empty model; a null root shows no rows.
     */
    private final JTree tree = new JTree(new DefaultTreeModel(null));

    public JTree getTreeComponent()
    {
        return tree;
    }

    public boolean isNodeSelected()
    {
        return tree.getSelectionPath() != null;
    }

    public HierarchyTreeNode getSelectedSubtree()
    {
        // This is null when nothing is selected, so check isNodeSelected first.
        return (HierarchyTreeNode) tree.getLastSelectedPathComponent();
    }

    public void loadHierarchy(final LoadHierarchyEvent event)
    {
        tree.setModel(new DefaultTreeModel(event.getHierarchy()));
        // Expanding a row adds the rows below it, so the count grows while this runs.
        for (int row = 0; row < tree.getRowCount(); row++)
        {
            tree.expandRow(row);
        }
        // Called after the new model is set, so overrides see the new hierarchy.
        updateButtons();
    }

    public void removeAll()
    {
        // A null root clears the tree, and JTree clears the selection when the model changes.
        tree.setModel(new DefaultTreeModel(null));
        updateButtons();
    }

    /**
     * Called when the shown hierarchy changes; the screens using the display update their buttons here.
     */
    protected void updateButtons()
    {
        // Nothing to update in the display itself
    }
}
