/*
 * Shows two checkboxes, each followed by its text label, whose selected states the enclosing tree
 * panel reads when processing starts. Both boxes start disabled and are switched by hierarchy
 * events: a loaded hierarchy enables them, and a cleared one disables them again.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.tree;

import com.google.common.eventbus.Subscribe;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchy.view.events.LoadHierarchyEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.components.panels.layout.HorizontalStackPanel;

/**
 * Panel grouping the checkboxes for the hierarchy processor
 */
class HierarchyProcessorCheckboxPanel extends HorizontalStackPanel
{
    private final JCheckBox subNodesCheckbox = new JCheckBox();
    private final JCheckBox ignoreSpecsVersionCheckbox = new JCheckBox();

    HierarchyProcessorCheckboxPanel(final IHierarchyProcessorView hierarchyProcessorView)
    {
        // Kept disabled until a hierarchy is loaded, so the options cannot be changed while there
        // is no tree to process.
        this.subNodesCheckbox.setEnabled(false);
        this.ignoreSpecsVersionCheckbox.setEnabled(false);
        this.add(this.subNodesCheckbox);
        final JLabel subNodesLabel = new JLabel("Process sub-node(s)");
        this.add(subNodesLabel);
        this.add(this.ignoreSpecsVersionCheckbox);
        final JLabel ignoreSpecsVersionLabel = new JLabel("Ignore specification version");
        this.add(ignoreSpecsVersionLabel);
        // Hands the panel to the view's register method; the @Subscribe handlers below are Guava
        // EventBus methods, which only receive events from a bus the object is registered with.
        hierarchyProcessorView.register(this);
    }

    boolean isProcessSubNodes()
    {
        return this.subNodesCheckbox.isSelected();
    }

    boolean isIgnoreVersion()
    {
        return this.ignoreSpecsVersionCheckbox.isSelected();
    }

    @Subscribe
    public void clearHierarchy(ClearHierarchyDataEvent event)
    {
        // Only the enabled state changes here; a box ticked before the clear stays ticked and is
        // still reported by the getters above.
        this.subNodesCheckbox.setEnabled(false);
        this.ignoreSpecsVersionCheckbox.setEnabled(false);
    }

    @Subscribe
    public void loadHierarchy(LoadHierarchyEvent event)
    {
        this.subNodesCheckbox.setEnabled(true);
        this.ignoreSpecsVersionCheckbox.setEnabled(true);
    }
}
