/*
 * Loads DIP configurations and publications from XML table files: each file is read into rows of
 * cell text, each row becomes one entry, and the entries fill a fresh container. It keeps no state
 * between calls.
 */
package research.ch.cern.unicos.plugins.olproc.dip.service;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublications;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.dip.utils.DipTableDataExtractorUtil;

@Named
public class DipLoadService
{
    public DipConfigs loadConfigs(final String path) throws GenericOlprocException
    {
        final DipConfigs configs = new DipConfigs();
        // A missing or non-XML file throws from read before anything is added; a file with no row
        // elements gives an empty list.
        configs.getDipConfig().addAll(DipTableDataExtractorUtil.getDipConfigFromPreviewData(XmlTableUtil.read(path)));
        return configs;
    }

    public DipPublications loadPublication(final String path) throws GenericOlprocException
    {
        final DipPublications publications = new DipPublications();
        publications.getDipPublication().addAll(DipTableDataExtractorUtil.getDipPublicationsFromPreviewData(XmlTableUtil.read(path)));
        return publications;
    }
}
