/*
 * Contract for processors that build a hierarchy generation result from a template, save such a
 * result under a file name prefix, and stop a running preview generation.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

public interface IPublicationsDataHierarchyProcessorService {

   /**
    * Returns a HierarchyGenerationResult that is later passed to saveData.
    */
   HierarchyGenerationResult generateData(TemplateDTO template, PreviewGenerationDTO previewGenerationDto,
         HierarchyProcessingConfigurationDTO configuration) throws GenericOlprocException;

   /**
    * fileNamePrefix names the output files written in the configuration's output directory.
    */
   void saveData(HierarchyGenerationResult previewData, final HierarchyProcessingConfigurationDTO configuration,
         final String fileNamePrefix) throws GenericOlprocException;

   void interruptPreviewGeneration();
}
