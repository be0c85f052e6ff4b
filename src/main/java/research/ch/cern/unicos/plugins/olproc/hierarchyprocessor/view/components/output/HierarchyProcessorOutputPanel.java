/*
 * Combines the output directory panel and the ask-before-replace checkbox into one bordered
 * "Output" section. It exposes just the two values the rest of the screen needs, the chosen path
 * and the overwrite preference, by reading them from its children on demand.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.output;

import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;
import research.ch.cern.unicos.ui.utils.UIFactory;

/**
 * Represents panel that displays UI Components necessary for selecting the output directory of Hierarchy Processor
 * and other output options
 */
public class HierarchyProcessorOutputPanel extends VerticalStackPanel
{
    private final HierarchyProcessorOutputFilePanel filePanel;
    private final HierarchyProcessorOutputCheckboxPanel checkboxPanel;

    public HierarchyProcessorOutputPanel(IHierarchyProcessorView hierarchyProcessorView, IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        setBorder(UIFactory.createBorder("Output"));
        
        // Both children register themselves with the view in their constructors, so creating them
        // here is enough for them to receive view events.
        filePanel = new HierarchyProcessorOutputFilePanel(hierarchyProcessorView, hierarchyProcessorPresenter);
        checkboxPanel = new HierarchyProcessorOutputCheckboxPanel(hierarchyProcessorView);
        
        add(filePanel);
        add(checkboxPanel);
    }

    /**
     * Returns the path currently held by the file panel, which is empty after a clear.
     */
    public String getSelectedPath()
    {
        return filePanel.getSelectedFilePath();
    }

    /**
     * True only while the checkbox is ticked.
     */
    public boolean isAskBeforeOverwrite()
    {
        return checkboxPanel.isAskBeforeOverwriting();
    }
}
