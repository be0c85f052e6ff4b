/*
 * Writes CMW configurations and publications to XML table files in the shape that CmwLoadService
 * reads back. Each entry's values become one row element with one cell per value, under a root
 * named cmwConfigs or cmwPublications. It keeps no state.
 */
package research.ch.cern.unicos.plugins.olproc.cmw.service;

import java.awt.Component;
import java.util.stream.Collectors;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfig;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublication;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublications;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;

@Named
public class CmwSaveService
{
    public void saveConfigs(final String path, final CmwConfigs configs) throws GenericOlprocException
    {
        // Overwrites any file at the path. A failure to build or transform the document is
        // rethrown as GenericOlprocException naming the path.
        XmlTableUtil.write(path, "cmwConfigs", configs.getCmwConfig().stream().map(CmwConfig::getValues).collect(Collectors.toList()));
    }

    /**
     * Writes every publication; the parent of messages is unused, as the save shows nothing.
     */
    public void savePublicationsNoFilter(final String path, final CmwPublications publications, final Component parent)
        throws GenericOlprocException
    {
        XmlTableUtil.write(path, "cmwPublications",
                           publications.getCmwPublication().stream().map(CmwPublication::getValues).collect(Collectors.toList()));
    }
}
