// Stand-in for the hosting application's ConfigurationPanelBase: what a subclass adds goes in the centre, the
// configured buttons in a row at the bottom.
package research.ch.cern.unicos.ui.components.panels.configuration;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import research.ch.cern.unicos.ui.dto.ButtonConfig;

public abstract class ConfigurationPanelBase extends JPanel
{
    private final Map<String, JButton> buttons = new HashMap<>();

    protected ConfigurationPanelBase(final List<ButtonConfig> buttonConfigs)
    {
        super(new BorderLayout());
        final JPanel buttonsPanel = new JPanel();
        for (final ButtonConfig config : buttonConfigs)
        {
            final JButton button = new JButton(config.getName());
            button.setToolTipText(config.getTooltip());
            buttons.put(config.getName(), button);
            buttonsPanel.add(button);
        }
        add(buttonsPanel, BorderLayout.SOUTH);
        setupButtonActions();
    }

    protected abstract void setupButtonActions();

    protected JButton getButtonByName(final String name)
    {
        return buttons.get(name);
    }
}
