/*
 * Contract the presenter uses to drive the hierarchy processor screen: show it, let the user pick
 * an output directory and hierarchy, push paths and a loaded hierarchy into it, clear it, and
 * refresh buttons according to whether generation is running.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingView;
import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;

public interface IHierarchyProcessorView extends IOlprocView, IHierarchyLoadingView
{
    void show();

    String browseForOutput(String selectedPath, String projectDirectory);

    void setOutputPath(String path);

    void loadHierarchy(HierarchyTreeNode loadedHierarchy);

    void clearHierarchy();

    /**
     * The flag tells the view whether a generation is running so buttons can be enabled or
     * disabled accordingly.
     */
    void updateButtons(boolean generationInProgress);
}
