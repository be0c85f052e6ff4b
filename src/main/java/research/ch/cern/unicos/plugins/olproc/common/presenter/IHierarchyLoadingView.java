package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;

public interface IHierarchyLoadingView extends IOlprocView
{
    /**
     * Returns the chosen hierarchy file, or the selected path when nothing is chosen.
     */
    String browseForHierarchy(String selectedFilePath, String workspaceDir);

    /**
     * Sets the path shown as the hierarchy file to load.
     */
    void setHierarchyLoadPath(String path);
}
