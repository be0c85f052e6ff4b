/*
 * Labelled checkbox that holds the user's choice of whether existing files should be confirmed
 * before being replaced. It subscribes to the view's events so that clearing the hierarchy also
 * unticks it.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.components.output;

import com.google.common.eventbus.Subscribe;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;
import research.ch.cern.unicos.ui.components.panels.layout.HorizontalStackPanel;

class HierarchyProcessorOutputCheckboxPanel extends HorizontalStackPanel
{
    private final JCheckBox checkbox = new JCheckBox();

    HierarchyProcessorOutputCheckboxPanel(IHierarchyProcessorView hierarchyProcessorView)
    {
        JLabel checkboxLabel = new JLabel("Ask before replacing existing files");
        add(checkboxLabel);
        add(checkbox);

        // Registering in the constructor means the panel receives clear events as soon as it
        // exists.
        hierarchyProcessorView.register(this);
    }

    /**
     * Read on demand by the enclosing output panel; the checkbox starts unticked.
     */
    boolean isAskBeforeOverwriting()
    {
        return checkbox.isSelected();
    }

    @Subscribe
    public void clearHierarchy(ClearHierarchyDataEvent event)
    {
        // Clearing resets to not asking, matching the initial state.
        checkbox.setSelected(false);
    }
}
