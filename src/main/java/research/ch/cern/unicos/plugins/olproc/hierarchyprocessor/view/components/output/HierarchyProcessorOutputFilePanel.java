/*
 * Output directory selector built on the shared path selection panel. Browse and button-refresh
 * requests go to the presenter along with the owning view. The path field is updated only through
 * view events: a set-output-path event fills it and a clear-hierarchy event empties it.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.output;

import com.google.common.eventbus.Subscribe;

import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events.SetOutputPathEvent;
import research.ch.cern.unicos.ui.components.panels.file.PathSelectionPanelBase;

class HierarchyProcessorOutputFilePanel extends PathSelectionPanelBase
{
    /**
     * Transient, so these references are skipped if the Swing component is serialized.
     */
    private final transient IHierarchyProcessorView hierarchyProcessorView;
    private final transient IHierarchyProcessorPresenter hierarchyProcessorPresenter;

    HierarchyProcessorOutputFilePanel(IHierarchyProcessorView hierarchyProcessorView, IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        this.hierarchyProcessorView = hierarchyProcessorView;
        this.hierarchyProcessorPresenter = hierarchyProcessorPresenter;
        hierarchyProcessorView.register(this);
    }

    protected String getFileLocationTooltip()
    {
        return null;
    }

    protected String getBrowseButtonTooltip()
    {
        return null;
    }

    protected String getPathLabel()
    {
        // Text shown as the field label.
        return "Location";
    }

    protected void browse()
    {
        // The presenter opens the directory chooser through the view and, after a selection, calls
        // setOutputPath, which comes back to this panel as a SetOutputPathEvent.
        hierarchyProcessorPresenter.browseForOutput(hierarchyProcessorView);
    }

    protected void updateButtonsRequested() {
        // Lets the presenter recompute button states whenever the base panel asks, for example
        // after the path changes.
        hierarchyProcessorPresenter.updateButtons(hierarchyProcessorView);
    }

    @Subscribe
    public void setOutputPath(SetOutputPathEvent event)
    {
        // Event-driven so the presenter never touches this component directly.
        setSelectedFilePath(event.getPath());
    }
    
    @Subscribe
    public void clearHierarchy(ClearHierarchyDataEvent event)
    {
        // An empty string, not null, is stored.
        setSelectedFilePath("");
    }
}
