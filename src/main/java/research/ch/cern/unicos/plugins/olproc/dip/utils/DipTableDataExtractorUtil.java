/*
 * Maps each table row, a list of cell texts, to one DIP entry through that entry's constructor,
 * keeping the row order; an empty table gives an empty list.
 */
package research.ch.cern.unicos.plugins.olproc.dip.utils;

import java.util.List;
import java.util.stream.Collectors;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfig;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublication;

/**
 * Turns table rows into DIP configurations and publications.
 */
public final class DipTableDataExtractorUtil
{
    /**
     * Holds only static methods, so the private constructor stops instances from being created.
     */
    private DipTableDataExtractorUtil()
    {
    }

    public static List<DipConfig> getDipConfigFromPreviewData(final List<List<String>> rows)
    {
        return rows.stream().map(DipConfig::new).collect(Collectors.toList());
    }

    public static List<DipPublication> getDipPublicationsFromPreviewData(final List<List<String>> rows)
    {
        return rows.stream().map(DipPublication::new).collect(Collectors.toList());
    }
}
