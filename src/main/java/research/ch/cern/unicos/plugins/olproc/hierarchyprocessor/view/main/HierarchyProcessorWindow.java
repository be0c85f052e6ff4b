/*
 * Top-level frame that holds the hierarchy processor main panel, titled and sized to fit it.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.main;

import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.central.CentralizedFrame;

public class HierarchyProcessorWindow extends CentralizedFrame
{
    public HierarchyProcessorWindow(final IHierarchyProcessorView hierarchyProcessorView,
                                    final IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        final HierarchyProcessorMainPanel hierarchyProcessorMainPanel = new HierarchyProcessorMainPanel(hierarchyProcessorView,
                                                                                                         hierarchyProcessorPresenter);
        this.add(hierarchyProcessorMainPanel);
        this.setTitle("Hierarchy processor");
        // pack sizes the frame to the preferred size of its contents, so it must run after the
        // panel is added.
        this.pack();
    }
}
