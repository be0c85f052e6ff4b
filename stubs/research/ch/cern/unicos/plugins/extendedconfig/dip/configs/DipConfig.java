// Stand-in for the extended-configuration plug-in's DipConfig: one row of a DIP configuration table.
package research.ch.cern.unicos.plugins.extendedconfig.dip.configs;

import java.util.List;

public class DipConfig
{
    private final List<String> values;

    public DipConfig(final List<String> values)
    {
        this.values = values;
    }

    public List<String> getValues()
    {
        return values;
    }
}
