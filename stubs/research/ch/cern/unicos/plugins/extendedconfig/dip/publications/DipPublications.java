// Stand-in for the extended-configuration plug-in's DipPublications: the rows of a DIP publication table.
package research.ch.cern.unicos.plugins.extendedconfig.dip.publications;

import java.util.ArrayList;
import java.util.List;

public class DipPublications
{
    private final List<DipPublication> rows = new ArrayList<>();

    public List<DipPublication> getDipPublication()
    {
        return rows;
    }
}
