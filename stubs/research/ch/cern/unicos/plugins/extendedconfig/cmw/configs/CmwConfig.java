// Stand-in for the extended-configuration plug-in's CmwConfig: one row of a CMW configuration table.
package research.ch.cern.unicos.plugins.extendedconfig.cmw.configs;

import java.util.List;

public class CmwConfig
{
    private final List<String> values;

    public CmwConfig(final List<String> values)
    {
        this.values = values;
    }

    public List<String> getValues()
    {
        return values;
    }
}
