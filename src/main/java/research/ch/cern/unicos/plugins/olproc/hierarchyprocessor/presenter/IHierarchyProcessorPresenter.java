/*
 * Declares the actions the hierarchy processor window can request on top of hierarchy loading:
 * choosing an output folder, starting and stopping processing, and finishing a generation run.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IAbstractResourcesAwarePresenter;
import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;

public interface IHierarchyProcessorPresenter extends IAbstractResourcesAwarePresenter, IHierarchyLoadingPresenter<IHierarchyProcessorView> {

  void browseForOutput(IHierarchyProcessorView hierarchyProcessorView);

  void process(IHierarchyProcessorView hierarchyProcessorView, HierarchyProcessingConfigurationDTO configuration);

  /**
   * Called when a generation run ends, to reset the running state of the given view.
   */
  void finalizeGeneration(IHierarchyProcessorView hierarchyProcessorView);

  void stop(IHierarchyProcessorView hierarchyProcessorView);
}
