// Stand-in for the hosting application's HorizontalStackPanel: a JPanel lining its children up from left to right.
package research.ch.cern.unicos.ui.components.panels.layout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class HorizontalStackPanel extends JPanel
{
    public HorizontalStackPanel()
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }
}
