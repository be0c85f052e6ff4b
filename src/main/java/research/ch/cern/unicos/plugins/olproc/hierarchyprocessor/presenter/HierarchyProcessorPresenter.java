/*
 * Drives the hierarchy processor window: it builds the view, resolves and loads hierarchy files
 * from the workspace, and starts or stops generation through the processor service. The session
 * storage keeps a generation-in-progress flag per view, and each change to that flag is followed
 * by updateButtons so the view's controls match it. process sets the flag and hands the service a
 * GenerationCallback holding the view and this presenter. finalizeGeneration clears the flag and
 * reports completion.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.presenter.AbstractResourcesAwarePresenter;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchy.service.HierarchyLoadService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.HierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.callback.GenerationCallback;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session.HierarchyProcessorSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.HierarchyProcessorView;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;

@Named
public class HierarchyProcessorPresenter extends AbstractResourcesAwarePresenter implements IHierarchyProcessorPresenter {

  @Inject
  private HierarchyProcessorSessionDataStorage sessionDataStorage;

  @Inject
  private HierarchyLoadService hierarchyLoadService;

  @Inject
  private HierarchyProcessorService hierarchyProcessorService;

  @Inject
  private IOlprocEventHandler eventHandler;

  @Inject
  private WorkspacePathsResolverService workspacePathsResolverService;

  @Override
  public IHierarchyProcessorView present() {
    IHierarchyProcessorView view = new HierarchyProcessorView(this);
    // The buttons start in the state of an empty tree with no generation running.
    updateButtons(view);
    view.show();
    return view;
  }

  @Override
  protected ResourceAwareSessionDataStorage getSessionStorage() {
    return sessionDataStorage;
  }
  
  @Override
  public void browseForOutput(IHierarchyProcessorView hierarchyProcessorView) {
    String path = hierarchyProcessorView.browseForOutput("", getSessionStorage().getWorkspaceDir());
    hierarchyProcessorView.setOutputPath(path);
  }

  @Override
  public void loadHierarchy(IHierarchyProcessorView hierarchyProcessorView, String selectedFilePath) {
    // The selected path is turned into a full path using the workspace directory, and that full
    // path is what the view shows afterwards.
    String path = workspacePathsResolverService.getFullFilePath(getSessionStorage().getWorkspaceDir(), selectedFilePath);
    try {
      HierarchyTreeNode loadedHierarchy = hierarchyLoadService.load(path, getSessionStorage().getWorkspaceDir());
      // The old tree is cleared only after the load succeeds, so a failed load leaves the
      // hierarchy that was already shown in place.
      clearHierarchyLoading(hierarchyProcessorView);
      hierarchyProcessorView.setHierarchyLoadPath(path);
      hierarchyProcessorView.loadHierarchy(loadedHierarchy);
      sessionDataStorage.setBaseAsCurrent();
    }
    catch (GenericOlprocException e) {
      // Load failures are reported with a prompt and the view is left untouched; the exception
      // does not propagate.
      eventHandler.handleErrorWithPrompt(e, "Error when loading hierarchy file: " + e.getMessage());
    }
  }

  @Override
  public void browseForHierarchy(IHierarchyProcessorView view, String selectedPath) {
    String path = view.browseForHierarchy(selectedPath, getSessionStorage().getWorkspaceDir());
    view.setHierarchyLoadPath(path);
  }

  @Override
  public void clearHierarchyLoading(IHierarchyProcessorView view) {
    view.clearHierarchy();
  }

  @Override
  public void updateButtons(IHierarchyProcessorView hierarchyProcessorView) {
    // The in-progress flag is looked up for this particular view instance.
    hierarchyProcessorView.updateButtons(sessionDataStorage.isGenerationInProgress(hierarchyProcessorView));
  }

  @Override
  public void process(IHierarchyProcessorView hierarchyProcessorView, HierarchyProcessingConfigurationDTO configuration) {
    // The flag must be set before updateButtons so the controls switch to their running state
    // before the service starts work.
    sessionDataStorage.setGenerationInProgress(hierarchyProcessorView);
    updateButtons(hierarchyProcessorView);
    // The callback carries this presenter and the view so the service can report back to them;
    // finalizeGeneration is the presenter's entry point for completion.
    hierarchyProcessorService.processHierarchy(configuration, new GenerationCallback(hierarchyProcessorView, this));
  }

  @Override
  public void finalizeGeneration(IHierarchyProcessorView hierarchyProcessorView) {
    generationComplete(hierarchyProcessorView);
    // The flag is cleared and the buttons are refreshed before the info prompt is shown.
    eventHandler.handleInfoWithPrompt("Generation finished");
  }

  private void generationComplete(IHierarchyProcessorView hierarchyProcessorView) {
    sessionDataStorage.setGenerationComplete(hierarchyProcessorView);
    updateButtons(hierarchyProcessorView);
  }

  @Override
  public void stop(IHierarchyProcessorView hierarchyProcessorView) {
    // Only asks the service to stop. The in-progress flag is not changed here, so the buttons keep
    // their running state until finalizeGeneration is called.
    hierarchyProcessorService.stopGeneration();
  }
}
