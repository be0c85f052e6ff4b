/*
 * Writes DIP configurations and publications to XML table files in the shape that DipLoadService
 * reads back. Each entry's values become one row element with one cell per value, under a root
 * named dipConfigs or dipPublications. It keeps no state.
 */
package research.ch.cern.unicos.plugins.olproc.dip.service;

import java.awt.Component;
import java.util.stream.Collectors;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfig;
import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublication;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublications;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;

@Named
public class DipSaveService
{
    public void saveConfigs(final String path, final DipConfigs configs) throws GenericOlprocException
    {
        // Overwrites any file at the path. A failure to build or transform the document is
        // rethrown as GenericOlprocException naming the path.
        XmlTableUtil.write(path, "dipConfigs", configs.getDipConfig().stream().map(DipConfig::getValues).collect(Collectors.toList()));
    }

    /**
     * Writes every publication; the parent of messages is unused, as the save shows nothing.
     */
    public void savePublicationsNoFilter(final String path, final DipPublications publications, final Component parent)
        throws GenericOlprocException
    {
        XmlTableUtil.write(path, "dipPublications",
                           publications.getDipPublication().stream().map(DipPublication::getValues).collect(Collectors.toList()));
    }
}
