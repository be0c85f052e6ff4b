// Stand-in for the extended-configuration plug-in's CmwPublications: the rows of a CMW publication table.
package research.ch.cern.unicos.plugins.extendedconfig.cmw.publications;

import java.util.ArrayList;
import java.util.List;

public class CmwPublications
{
    private final List<CmwPublication> rows = new ArrayList<>();

    public List<CmwPublication> getCmwPublication()
    {
        return rows;
    }
}
