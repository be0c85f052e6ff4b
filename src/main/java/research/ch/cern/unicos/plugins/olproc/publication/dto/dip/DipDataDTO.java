/*
 * Pairs a DipConfigs object with a DipPublications object in final fields; it keeps the references
 * it is given and adds no logic.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.dip;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublications;

public class DipDataDTO
{
    private final DipConfigs configs;
    private final DipPublications publications;

    public DipDataDTO(final DipConfigs configs, final DipPublications publications)
    {
        this.configs = configs;
        this.publications = publications;
    }

    public DipConfigs getConfigs()
    {
        return configs;
    }

    public DipPublications getPublications()
    {
        return publications;
    }
}
