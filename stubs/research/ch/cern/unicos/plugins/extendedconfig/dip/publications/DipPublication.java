// Stand-in for the extended-configuration plug-in's DipPublication: one row of a DIP publication table.
package research.ch.cern.unicos.plugins.extendedconfig.dip.publications;

import java.util.List;

public class DipPublication
{
    private final List<String> values;

    public DipPublication(final List<String> values)
    {
        this.values = values;
    }

    public List<String> getValues()
    {
        return values;
    }
}
