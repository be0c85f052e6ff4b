// Stand-in for the hosting application's ButtonConfig: the name and tooltip of one button.
package research.ch.cern.unicos.ui.dto;

public class ButtonConfig
{
    private final String name;
    private final String tooltip;

    public ButtonConfig(final String name, final String tooltip)
    {
        this.name = name;
        this.tooltip = tooltip;
    }

    public String getName()
    {
        return name;
    }

    public String getTooltip()
    {
        return tooltip;
    }
}
