/*
 * Builds the DIP preview from the configuration and publication rows, using the substitution
 * inherited from AbstractPreviewService. startGeneration has to run first: it clears any earlier
 * stop request and builds the name-to-value map that both substitute calls then share.
 */
package research.ch.cern.unicos.plugins.olproc.dip.service;

import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfig;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublication;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.DipCmwPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.dip.DipDataDTO;

@Named
public class DipPreviewService extends AbstractPreviewService
{
    /**
     * Fills the variables into the DIP configuration and publication rows.
     */
    public DipCmwPreviewDTO generatePreviewData(final PreviewGenerationDTO previewGenerationDto, final DipDataDTO data)
        throws GenericOlprocException
    {
        // Because the stop flag is cleared here, a stop requested during an earlier run does not
        // end this one.
        final Map<String, String> values = startGeneration(previewGenerationDto);
        // Configurations are substituted before publications. An unknown variable or a stop
        // request ends the call with an exception, so no partial preview is returned.
        return new DipCmwPreviewDTO(
            substitute(data.getConfigs().getDipConfig().stream().map(DipConfig::getValues).collect(Collectors.toList()), values),
            substitute(data.getPublications().getDipPublication().stream().map(DipPublication::getValues).collect(Collectors.toList()), values));
    }
}
