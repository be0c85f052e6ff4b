/*
 * Swing implementation of the hierarchy processor view around a HierarchyProcessorWindow built
 * with this view and the presenter. Browse methods open a chooser dialog and return the chosen
 * path directly to the caller. The methods that change displayed state post events instead, which
 * reach the panels that registered themselves with this view, such as the output file and checkbox
 * panels. show and close only toggle window visibility.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view;

import research.ch.cern.unicos.plugins.olproc.common.filter.FileNameExtensionFilters;
import research.ch.cern.unicos.plugins.olproc.common.view.ASwingView;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.common.view.events.SimpleUpdateButtonsEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.SetSelectedHierarchyPathEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchy.view.events.LoadHierarchyEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events.SetOutputPathEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events.UpdateHierarchyProcessingButtonsEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.main.HierarchyProcessorWindow;
import research.ch.cern.unicos.ui.dialogs.DirChooserDialog;
import research.ch.cern.unicos.ui.dialogs.FileChooserDialog;

public class HierarchyProcessorView extends ASwingView implements IHierarchyProcessorView
{
    /**
     * Built once in the constructor; window components receive this view so they can register for
     * the events posted below.
     */
    private final HierarchyProcessorWindow processorWindow;
    /**
     * Dialog instances are kept and reused across browse calls.
     */
    private final FileChooserDialog fileChooserDialog = new FileChooserDialog();
    private final DirChooserDialog dirChooserDialog = new DirChooserDialog();

    public HierarchyProcessorView(IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        processorWindow = new HierarchyProcessorWindow(this, hierarchyProcessorPresenter);
    }

    public void close()
    {
        processorWindow.setVisible(false);
    }

    @Override
    public void show()
    {
        processorWindow.setVisible(true);
    }

    @Override
    public String browseForOutput(String selectedPath, String workspaceDir)
    {
        // Returns whatever the directory chooser yields; the presenter decides what to do with it
        // before calling setOutputPath.
        return dirChooserDialog.getPath(selectedPath, workspaceDir, "Choose output directory");
    }

    @Override
    public void setOutputPath(String path)
    {
        // Subscribers such as the output file panel copy the path into their text field on
        // receiving this event.
        post(new SetOutputPathEvent(path));
    }
    
    @Override
    public void loadHierarchy(HierarchyTreeNode loadedHierarchy)
    {
        post(new LoadHierarchyEvent(loadedHierarchy));
    }

    @Override
    public String browseForHierarchy(String selectedFilePath, String workspaceDir)
    {
        return fileChooserDialog.getPath(selectedFilePath, workspaceDir, "Choose the selected hierarchy file", FileNameExtensionFilters.HIERARCHY);
    }

    @Override
    public void setHierarchyLoadPath(String path)
    {
        post(new SetSelectedHierarchyPathEvent(path));
    }

    @Override
    public void clearHierarchy()
    {
        // Output panels react by emptying the path field and unticking the ask-before-replace
        // checkbox.
        post(new ClearHierarchyDataEvent());
    }

    /**
     * Posts two events in order: the hierarchy-processing one carries the in-progress flag, and
     * the generic one follows for components that only need a refresh signal.
     */
    @Override
    public void updateButtons(boolean generationInProgress)
    {
        post(new UpdateHierarchyProcessingButtonsEvent(generationInProgress));
        post(new SimpleUpdateButtonsEvent());
    }
}
