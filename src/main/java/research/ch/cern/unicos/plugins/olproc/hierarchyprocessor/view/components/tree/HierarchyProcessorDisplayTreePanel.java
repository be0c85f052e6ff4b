/*
 * Stacks the hierarchy tree scroller above the option checkboxes and exposes both to outer panels
 * through plain delegating getters. Each child is built with the same view and registers itself
 * there, so the tree contents and the checkbox enablement follow the same clear and load events.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.tree;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;

public class HierarchyProcessorDisplayTreePanel extends VerticalStackPanel
{

    private final HierarchyProcessorTreeScroller hierarchyProcessorTreeScroller;
    private final HierarchyProcessorCheckboxPanel hierarchyProcessorCheckboxPanel;

    public HierarchyProcessorDisplayTreePanel(final IHierarchyProcessorView hierarchyProcessorView,
                                              final IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        this.hierarchyProcessorTreeScroller = new HierarchyProcessorTreeScroller(hierarchyProcessorView, hierarchyProcessorPresenter);
        this.hierarchyProcessorCheckboxPanel = new HierarchyProcessorCheckboxPanel(hierarchyProcessorView);
        // Added in this order, so the tree sits above the checkboxes.
        this.add(this.hierarchyProcessorTreeScroller);
        this.add(this.hierarchyProcessorCheckboxPanel);
    }

    public boolean isNodeSelected()
    {
        return this.hierarchyProcessorTreeScroller.isNodeSelected();
    }

    public boolean isSubNodesProcess()
    {
        return this.hierarchyProcessorCheckboxPanel.isProcessSubNodes();
    }

    public boolean isIgnoreSpecsVersion()
    {
        return this.hierarchyProcessorCheckboxPanel.isIgnoreVersion();
    }

    /**
     * The node comes from the tree display unchanged, so what is returned when nothing is selected
     * is decided there.
     */
    public HierarchyTreeNode getSelectedSubtree()
    {
        return this.hierarchyProcessorTreeScroller.getSelectedSubtree();
    }

}
