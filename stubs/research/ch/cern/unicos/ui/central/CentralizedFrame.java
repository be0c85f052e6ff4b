// Stand-in for the hosting application's CentralizedFrame: a plain JFrame centred on the screen when shown.
package research.ch.cern.unicos.ui.central;

import javax.swing.JFrame;

public class CentralizedFrame extends JFrame
{
    public CentralizedFrame()
    {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    @Override
    public void setVisible(final boolean visible)
    {
        if (visible)
        {
            setLocationRelativeTo(null);
        }
        super.setVisible(visible);
    }
}
