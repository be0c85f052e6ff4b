/*
 * Handles a hierarchy-loading view's actions; HierarchyFileLoadingPanel calls browse, load and
 * updateButtons with its view.
 */
package research.ch.cern.unicos.plugins.olproc.common.presenter;

public interface IHierarchyLoadingPresenter<V extends IHierarchyLoadingView>
{
    void loadHierarchy(V view, String selectedFilePath);

    void browseForHierarchy(V view, String selectedPath);

    void clearHierarchyLoading(V view);

    void updateButtons(V view);
}
