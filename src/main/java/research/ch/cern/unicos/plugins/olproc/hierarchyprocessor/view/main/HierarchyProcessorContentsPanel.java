/*
 * Lays out the three sections of the hierarchy processor window top to bottom: hierarchy file
 * loading, the tree with its options, and the output settings. Each section is built with the same
 * view and presenter. The getters forward to the tree panel or the output panel, so the main panel
 * can read the whole configuration from one place. The file loading panel is kept only as a child
 * component, since nothing here queries it.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.main;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyFileLoadingPanel;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.output.HierarchyProcessorOutputPanel;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.tree.HierarchyProcessorDisplayTreePanel;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;

/**
 * Main widget panel for HierarchyProcessor
 */
class HierarchyProcessorContentsPanel extends VerticalStackPanel
{

    private final HierarchyProcessorDisplayTreePanel hierarchyProcessorDisplayTreePanel;
    private final HierarchyProcessorOutputPanel outputPanel;

    HierarchyProcessorContentsPanel(final IHierarchyProcessorView hierarchyProcessorView,
                                    final IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        // This constructor takes the presenter first and the view second, the reverse of the two
        // sections below.
        final HierarchyFileLoadingPanel hierarchyProcessorFileLoadingPanel = new HierarchyFileLoadingPanel(hierarchyProcessorPresenter, hierarchyProcessorView);
        this.add(hierarchyProcessorFileLoadingPanel);

        this.hierarchyProcessorDisplayTreePanel = new HierarchyProcessorDisplayTreePanel(hierarchyProcessorView, hierarchyProcessorPresenter);
        this.add(this.hierarchyProcessorDisplayTreePanel);

        // Added last, so the output settings sit below the tree and its options.
        this.outputPanel = new HierarchyProcessorOutputPanel(hierarchyProcessorView, hierarchyProcessorPresenter);
        this.add(this.outputPanel);
    }

    boolean isNodeSelected()
    {
        return this.hierarchyProcessorDisplayTreePanel.isNodeSelected();
    }

    /**
     * The output directory is whatever path the output panel currently holds; no check is made
     * here.
     */
    String getOutputDirectory()
    {
        return this.outputPanel.getSelectedPath();
    }

    boolean isSubNodesProcess()
    {
        return this.hierarchyProcessorDisplayTreePanel.isSubNodesProcess();
    }

    boolean isIgnoreSpecsVersion()
    {
        return this.hierarchyProcessorDisplayTreePanel.isIgnoreSpecsVersion();
    }

    boolean isAskBeforeOverwrite()
    {
        return this.outputPanel.isAskBeforeOverwrite();
    }

    HierarchyTreeNode getSelectedSubtree()
    {
        return this.hierarchyProcessorDisplayTreePanel.getSelectedSubtree();
    }
}
