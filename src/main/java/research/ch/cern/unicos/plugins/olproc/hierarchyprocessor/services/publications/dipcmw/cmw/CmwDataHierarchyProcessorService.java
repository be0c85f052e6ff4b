/*
 * Handles CMW publication data for the hierarchy processor: it loads CMW configurations and
 * publications from paths in the template's extended configuration, builds a CMW preview from
 * them, and later writes the preview's publications and configs back to XML files. Loading,
 * preview and saving go through the generic helpers of the base classes, with this class supplying
 * the CMW-specific loaders, converters, savers and emptiness checks. The injected preview service
 * is also the target of preview interruption.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.dipcmw.cmw;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfig;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.configs.CmwConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublication;
import research.ch.cern.unicos.plugins.extendedconfig.cmw.publications.CmwPublications;
import research.ch.cern.unicos.plugins.olproc.cmw.service.CmwLoadService;
import research.ch.cern.unicos.plugins.olproc.cmw.service.CmwPreviewService;
import research.ch.cern.unicos.plugins.olproc.cmw.service.CmwSaveService;
import research.ch.cern.unicos.plugins.olproc.cmw.utils.CmwTableDataExtractorUtil;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.dipcmw.AbstractDipCmwDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.DipCmwPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.cmw.CmwDataDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

@Named
public class CmwDataHierarchyProcessorService extends AbstractDipCmwDataHierarchyProcessorService {

   @Inject
   private CmwPreviewService cmwPreviewService;

   @Inject
   private CmwSaveService cmwSaveService;

   @Inject
   private CmwLoadService cmwLoadService;

   /**
    * {@inheritDoc}
    */
   @Override
   public HierarchyGenerationResult generateData(final TemplateDTO template,
         final PreviewGenerationDTO previewGenerationDto,
         final HierarchyProcessingConfigurationDTO configuration)
         throws GenericOlprocException {

      // Starts empty; CMW data is combined in only when both configs and publications loaded,
      // otherwise the empty result is returned.
      final HierarchyGenerationResult result = new HierarchyGenerationResult();
      // The lambda ignores its first argument and uses the captured previewGenerationDto, which
      // the generic service passes through unchanged, so both are the same object.
      generateData(template, previewGenerationDto, configuration, this::loadCmwData,
            (previewGenerationDTO, cmwDataDTO) -> cmwPreviewService.generatePreviewData(previewGenerationDto, cmwDataDTO))
            .ifPresent(result::combineCmwData);
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void saveData(final HierarchyGenerationResult previewData,
         final HierarchyProcessingConfigurationDTO configuration,
         final String fileNamePrefix) throws GenericOlprocException {
      // Publications are written before configs; each write has its own confirmation and emptiness
      // check, so one file may be written while the other is skipped, and an exception in the
      // first stops the second.
      savePublications(fileNamePrefix, configuration, previewData.getCmwData());
      saveConfigs(fileNamePrefix, configuration, previewData.getCmwData());
   }

   private void saveConfigs(final String templateFileNamePrefix,
         final HierarchyProcessingConfigurationDTO configuration,
         final DipCmwPreviewDTO preview)
         throws GenericOlprocException {

      // Example: prefix "Tank" writes Tank_cmwConfigs.xml in the output directory, but only if the
      // extracted config list is non-empty.
      save(preview, configuration, templateFileNamePrefix, "_cmwConfigs.xml",
            previewDTO -> CmwTableDataExtractorUtil.getCmwConfigFromPreviewData(previewDTO.getConfigs()),
            this::convertConfigs,
            (path, configs) -> cmwSaveService.saveConfigs(path, configs),
            configs -> configs.getCmwConfig().isEmpty());
   }

   private void savePublications(final String templateFileNamePrefix,
         final HierarchyProcessingConfigurationDTO configuration,
         final DipCmwPreviewDTO preview)
         throws GenericOlprocException {

      // Same scheme with suffix _cmwPublications.xml, saved through the no-filter publication
      // save; an empty publication list writes nothing.
      save(preview, configuration, templateFileNamePrefix, "_cmwPublications.xml",
            previewDTO -> CmwTableDataExtractorUtil.getCmwPublicationsFromPreviewData(previewDTO.getPublications()),
            this::convertPublications,
            (path, publications) -> cmwSaveService.savePublicationsNoFilter(path, publications, null),
            publications -> publications.getCmwPublication().isEmpty());
   }

   /**
    * Wraps the extracted list in a new container so that the saver and the emptiness check work on
    * the container type.
    */
   private CmwConfigs convertConfigs(final List<CmwConfig> data) {
      final CmwConfigs cmwConfigsData = new CmwConfigs();
      cmwConfigsData.getCmwConfig().addAll(data);
      return cmwConfigsData;
   }

   private CmwPublications convertPublications(final List<CmwPublication> data) {
      final CmwPublications cmwPublicationsData = new CmwPublications();
      cmwPublicationsData.getCmwPublication().addAll(data);
      return cmwPublicationsData;
   }

   private Optional<CmwDataDTO> loadCmwData(final TemplateDTO template) throws GenericOlprocException {
      // CmwDataDTO::new is called with configs then publications, matching the argument order of
      // loadDipCmwData's resultGenerator.
      return loadDipCmwData(template, this::loadCmwConfigs, this::loadCmwPublications, CmwDataDTO::new);
   }

   private Optional<CmwPublications> loadCmwPublications(final TemplateDTO template) throws GenericOlprocException {
      // The path lambda reads from the captured template rather than its parameter; both are the
      // same object, since loadData passes on the template it was given.
      return loadData(template, templateDTO -> template.getExtendedConfiguration().getCmwPublications(),
            path -> cmwLoadService.loadPublication(getDirectPath(path)));
   }

   private Optional<CmwConfigs> loadCmwConfigs(final TemplateDTO template) throws GenericOlprocException {
      // Same pattern as the publications loader, reading the CMW configurations property and
      // loading with loadConfigs.
      return loadData(template, templateDTO -> template.getExtendedConfiguration().getCmwConfigurations(),
            path -> cmwLoadService.loadConfigs(getDirectPath(path)));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected AbstractPreviewService getPreviewService() {
      // Target of interruptPreviewGeneration in the base class.
      return cmwPreviewService;
   }
}
