/*
 * Puts the tree of a hierarchy display inside a titled scroll pane and keeps it in step with
 * hierarchy events: a load event is handed to the display to fill the tree, and a clear event
 * empties it. Whenever the display asks for a button refresh, and on every selection change in the
 * tree, the presenter's updateButtons is called with the view, so button state follows the
 * selection.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.tree;

import com.google.common.eventbus.Subscribe;

import javax.swing.JScrollPane;
import javax.swing.JTree;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchy.view.components.tree.SimpleHierarchyTreeDisplay;
import research.ch.cern.unicos.plugins.olproc.hierarchy.view.events.LoadHierarchyEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.utils.UIFactory;

/**
 * Scroll pane displaying the hierarchy tree for the hierarchy processor
 */
class HierarchyProcessorTreeScroller extends JScrollPane
{

    /**
     * Transient keeps the display out of the serialized form of this Swing component.
     */
    private final transient SimpleHierarchyTreeDisplay simpleHierarchyTreeDisplay;

    HierarchyProcessorTreeScroller(final IHierarchyProcessorView hierarchyProcessorView,
                                   final IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {

        // The anonymous subclass routes the display's own button refresh hook to the presenter.
        this.simpleHierarchyTreeDisplay = new SimpleHierarchyTreeDisplay()
        {
            @Override
            protected void updateButtons()
            {
                hierarchyProcessorPresenter.updateButtons(hierarchyProcessorView);
            }
        };

        // Selecting or deselecting a node also triggers a refresh, so button state is recomputed
        // on each selection change.
        this.simpleHierarchyTreeDisplay.getTreeComponent().addTreeSelectionListener(e -> hierarchyProcessorPresenter.updateButtons(hierarchyProcessorView));

        this.setBorder(UIFactory.createBorder("Hierarchy"));

        final JTree treeComponent = this.simpleHierarchyTreeDisplay.getTreeComponent();
        this.add(treeComponent);

        // The viewport view is what the scroll pane actually shows and scrolls.
        this.setViewportView(treeComponent);
        hierarchyProcessorView.register(this);
    }

    boolean isNodeSelected()
    {
        return this.simpleHierarchyTreeDisplay.isNodeSelected();
    }

    HierarchyTreeNode getSelectedSubtree()
    {
        return this.simpleHierarchyTreeDisplay.getSelectedSubtree();
    }

    @Subscribe
    public void clearHierarchy(ClearHierarchyDataEvent event)
    {
        this.simpleHierarchyTreeDisplay.removeAll();
    }

    @Subscribe
    public void loadHierarchy(LoadHierarchyEvent event)
    {
        this.simpleHierarchyTreeDisplay.loadHierarchy(event);
    }
}
