/*
 * Maps each table row, a list of cell texts, to one CMW entry through that entry's constructor,
 * keeping the row order; an empty table gives an empty list.
 */
package research.ch.cern.unicos.plugins.olproc.cmw.utils;

import java.util.List;
import java.util.stream.Collectors;

import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfig;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublication;

/**
 * Turns table rows into CMW configurations and publications.
 */
public final class CmwTableDataExtractorUtil
{
    /**
     * Holds only static methods, so the private constructor stops instances from being created.
     */
    private CmwTableDataExtractorUtil()
    {
    }

    public static List<CmwConfig> getCmwConfigFromPreviewData(final List<List<String>> rows)
    {
        return rows.stream().map(CmwConfig::new).collect(Collectors.toList());
    }

    public static List<CmwPublication> getCmwPublicationsFromPreviewData(final List<List<String>> rows)
    {
        return rows.stream().map(CmwPublication::new).collect(Collectors.toList());
    }
}
