// Stand-in for the hosting application's UIFactory: the titled border of a group of components.
package research.ch.cern.unicos.ui.utils;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class UIFactory
{
    private UIFactory()
    {
    }

    public static Border createBorder(final String title)
    {
        return BorderFactory.createTitledBorder(title);
    }
}
