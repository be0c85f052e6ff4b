/*
 * Pairs a CmwConfigs object with a CmwPublications object in final fields; it keeps the references
 * it is given and adds no logic.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.cmw;

import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublications;

public class CmwDataDTO
{
    private final CmwConfigs configs;
    private final CmwPublications publications;

    public CmwDataDTO(final CmwConfigs configs, final CmwPublications publications)
    {
        this.configs = configs;
        this.publications = publications;
    }

    public CmwConfigs getConfigs()
    {
        return configs;
    }

    public CmwPublications getPublications()
    {
        return publications;
    }
}
