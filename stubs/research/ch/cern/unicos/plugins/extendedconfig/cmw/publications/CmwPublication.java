// Stand-in for the extended-configuration plug-in's CmwPublication: one row of a CMW publication table.
package research.ch.cern.unicos.plugins.extendedconfig.cmw.publications;

import java.util.List;

public class CmwPublication
{
    private final List<String> values;

    public CmwPublication(final List<String> values)
    {
        this.values = values;
    }

    public List<String> getValues()
    {
        return values;
    }
}
