/*
 * Loads CMW configurations and publications from XML table files: each file is read into rows of
 * cell text, each row becomes one entry, and the entries fill a fresh container. It keeps no state
 * between calls.
 */
package research.ch.cern.unicos.plugins.olproc.cmw.service;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublications;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.cmw.utils.CmwTableDataExtractorUtil;

@Named
public class CmwLoadService
{
    public CmwConfigs loadConfigs(final String path) throws GenericOlprocException
    {
        final CmwConfigs configs = new CmwConfigs();
        // A missing or non-XML file throws from read before anything is added; a file with no row
        // elements gives an empty list.
        configs.getCmwConfig().addAll(CmwTableDataExtractorUtil.getCmwConfigFromPreviewData(XmlTableUtil.read(path)));
        return configs;
    }

    public CmwPublications loadPublication(final String path) throws GenericOlprocException
    {
        final CmwPublications publications = new CmwPublications();
        publications.getCmwPublication().addAll(CmwTableDataExtractorUtil.getCmwPublicationsFromPreviewData(XmlTableUtil.read(path)));
        return publications;
    }
}
