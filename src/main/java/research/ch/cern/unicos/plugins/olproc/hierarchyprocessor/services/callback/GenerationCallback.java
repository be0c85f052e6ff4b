/*
 * Forwards the end-of-generation notification to the presenter's finalizeGeneration, passing along
 * the view supplied at construction. Both references are final and set once, so every notification
 * from one instance finalizes the same view through the same presenter.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.callback;

import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;

public class GenerationCallback implements IGenerationCallback {

   private final IHierarchyProcessorView hierarchyProcessorView;
   private final IHierarchyProcessorPresenter presenter;

   public GenerationCallback(final IHierarchyProcessorView hierarchyProcessorView, final IHierarchyProcessorPresenter presenter) {
      this.hierarchyProcessorView = hierarchyProcessorView;
      this.presenter = presenter;
   }

    @Override
    public void generationFinished() {
        presenter.finalizeGeneration(hierarchyProcessorView);
    }
}
