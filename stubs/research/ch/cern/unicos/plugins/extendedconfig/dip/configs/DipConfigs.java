// Stand-in for the extended-configuration plug-in's DipConfigs: the rows of a DIP configuration table.
package research.ch.cern.unicos.plugins.extendedconfig.dip.configs;

import java.util.ArrayList;
import java.util.List;

public class DipConfigs
{
    private final List<DipConfig> rows = new ArrayList<>();

    public List<DipConfig> getDipConfig()
    {
        return rows;
    }
}
