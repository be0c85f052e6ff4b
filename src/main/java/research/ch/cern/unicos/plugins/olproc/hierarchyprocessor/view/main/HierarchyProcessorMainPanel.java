/*
 * Frames the contents panel with a Process and a Stop button and turns a Process click into a
 * single presenter call that carries the current form settings. The button labels double as lookup
 * names for the buttons. Button enablement is driven by an update event that the panel subscribes
 * to after registering itself with the view. Stop is forwarded to the presenter as is, and any
 * stopping work happens outside this class.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.main;

import com.google.common.eventbus.Subscribe;

import java.util.Arrays;

import javax.swing.JButton;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.presenter.IHierarchyProcessorPresenter;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events.UpdateHierarchyProcessingButtonsEvent;
import research.ch.cern.unicos.ui.components.panels.configuration.ConfigurationPanelBase;
import research.ch.cern.unicos.ui.dto.ButtonConfig;

/**
 * Main widget panel for HierarchyProcessor
 */
class HierarchyProcessorMainPanel extends ConfigurationPanelBase
{

    /**
     * Each label is passed to the base class in a ButtonConfig and reused as the key for
     * getButtonByName, so both uses must share the same constant.
     */
    private static final String PROCESS_LABEL = "Process";
    private static final String STOP_LABEL = "Stop";
    private final HierarchyProcessorContentsPanel hierarchyProcessorContentsPanel;
    private final transient IHierarchyProcessorView hierarchyProcessorView;
    private final transient IHierarchyProcessorPresenter hierarchyProcessorPresenter;

    HierarchyProcessorMainPanel(final IHierarchyProcessorView hierarchyProcessorView, final IHierarchyProcessorPresenter hierarchyProcessorPresenter)
    {
        super(Arrays.asList(new ButtonConfig(PROCESS_LABEL, ""), new ButtonConfig(STOP_LABEL, "")));
        this.hierarchyProcessorView = hierarchyProcessorView;
        this.hierarchyProcessorPresenter = hierarchyProcessorPresenter;
        this.hierarchyProcessorContentsPanel = new HierarchyProcessorContentsPanel(this.hierarchyProcessorView, this.hierarchyProcessorPresenter);
        this.add(this.hierarchyProcessorContentsPanel);

        this.hierarchyProcessorView.register(this);
    }

    @Override
    protected void setupButtonActions()
    {
        // The lambdas read the panel's fields only when a button is clicked, not when the
        // listeners are attached.
        this.getProcessButton().addActionListener(e -> this.runDataProcessing());
        this.getStopButton().addActionListener(e -> this.hierarchyProcessorPresenter.stop(this.hierarchyProcessorView));
    }

    private void runDataProcessing()
    {
        // Every setting is read at click time, so the configuration reflects the form as it is
        // when Process is pressed.
        final String outputDir = this.hierarchyProcessorContentsPanel.getOutputDirectory();
        final boolean subNodesProcess = this.hierarchyProcessorContentsPanel.isSubNodesProcess();
        final boolean ignoreSpecsVersion = this.hierarchyProcessorContentsPanel.isIgnoreSpecsVersion();
        final boolean askBeforeOverwrite = this.hierarchyProcessorContentsPanel.isAskBeforeOverwrite();
        final HierarchyTreeNode selectedSubtree = this.hierarchyProcessorContentsPanel.getSelectedSubtree();
        final HierarchyProcessingConfigurationDTO configurationDTO = new HierarchyProcessingConfigurationDTO(outputDir, subNodesProcess, ignoreSpecsVersion,
                                                                                                             askBeforeOverwrite, selectedSubtree);
        this.hierarchyProcessorPresenter.process(this.hierarchyProcessorView, configurationDTO);
    }

    private JButton getStopButton()
    {
        return this.getButtonByName(STOP_LABEL);
    }

    private JButton getProcessButton()
    {
        return this.getButtonByName(PROCESS_LABEL);
    }

    @Subscribe
    public void updateButtons(final UpdateHierarchyProcessingButtonsEvent event)
    {
        // Stop follows the event flag, while Process follows the tree selection alone; for
        // example, an event with the flag false and a node selected disables Stop and enables
        // Process, and the same event with no node selected disables both.
        this.getStopButton().setEnabled(event.isGenerationInProgress());

        this.getProcessButton().setEnabled(this.hierarchyProcessorContentsPanel.isNodeSelected());
    }

}
