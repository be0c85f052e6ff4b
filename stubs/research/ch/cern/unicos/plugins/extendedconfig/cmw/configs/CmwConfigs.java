// Stand-in for the extended-configuration plug-in's CmwConfigs: the rows of a CMW configuration table.
package research.ch.cern.unicos.plugins.extendedconfig.cmw.configs;

import java.util.ArrayList;
import java.util.List;

public class CmwConfigs
{
    private final List<CmwConfig> rows = new ArrayList<>();

    public List<CmwConfig> getCmwConfig()
    {
        return rows;
    }
}
