/*
 * Builds and saves the DIP part of a hierarchy generation. generateData hands the inherited shared
 * flow a loader, which reads the template's DIP configs and publications, and a preview function
 * backed by the injected preview service, then folds any result into a new
 * HierarchyGenerationResult. saveData writes the previewed DIP data as two XML files, publications
 * first and then configs. Each file goes through the inherited save helper, which receives an
 * extractor, a converter into the wrapper type, a writer and an emptiness test. The only state is
 * the three injected services.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.dipcmw.dip;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfig;
import research.ch.cern.unicos.plugins.extendedconfig.dip.configs.DipConfigs;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublication;
import research.ch.cern.unicos.plugins.extendedconfig.dip.publications.DipPublications;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.dip.service.DipLoadService;
import research.ch.cern.unicos.plugins.olproc.dip.service.DipPreviewService;
import research.ch.cern.unicos.plugins.olproc.dip.service.DipSaveService;
import research.ch.cern.unicos.plugins.olproc.dip.utils.DipTableDataExtractorUtil;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.dipcmw.AbstractDipCmwDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.DipCmwPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.dip.DipDataDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

@Named
public class DipDataHierarchyProcessorService extends AbstractDipCmwDataHierarchyProcessorService {

    /**
     * Preview service used both by the preview function in generateData and by the base class
     * through getPreviewService.
     */
    @Inject
    private DipPreviewService dipPreviewService;

    @Inject
    private DipSaveService dipSaveService;

    @Inject
    private DipLoadService dipLoadService;

    @Override
    public HierarchyGenerationResult generateData(final TemplateDTO template,
                                                  final PreviewGenerationDTO previewGenerationDto,
                                                  final HierarchyProcessingConfigurationDTO configuration) throws
            GenericOlprocException {
        // The result is created per call, so successive calls share no result state. The preview
        // lambda below ignores its first argument and always passes this method's own
        // previewGenerationDto.
        final HierarchyGenerationResult result = new HierarchyGenerationResult();

        // The shared flow receives a loader and a preview function. The result is merged only when
        // present, so a template without DIP data returns an empty result.
        generateData(template, previewGenerationDto, configuration,
                     this::loadDipData,
                     (previewGeneration, dataDto) -> dipPreviewService.generatePreviewData(previewGenerationDto, dataDto))
                .ifPresent(result::combineDipData);

        return result;
    }

    @Override
    public void saveData(final HierarchyGenerationResult previewData,
                         final HierarchyProcessingConfigurationDTO configuration,
                         final String fileNamePrefix) throws GenericOlprocException {

        // Publications are written before configs; if writing them throws GenericOlprocException,
        // the configs file is not written at all.
        savePublications(fileNamePrefix, configuration, previewData.getDipData());
        saveConfigs(fileNamePrefix, configuration, previewData.getDipData());
    }

    private void saveConfigs(final String templateFileNamePrefix,
                             final HierarchyProcessingConfigurationDTO configuration,
                             final DipCmwPreviewDTO previewData)
            throws GenericOlprocException {
        // The configs table of the preview data is reduced to a DipConfig list, wrapped in
        // DipConfigs and written by the save service. The last lambda tells the helper whether the
        // wrapper holds no DipConfig entries.
        save(previewData,
             configuration,
             templateFileNamePrefix,
             "_dipConfigs.xml",
             dto -> DipTableDataExtractorUtil.getDipConfigFromPreviewData(dto.getConfigs()),
             this::convertConfigs,
             (path, configs) -> dipSaveService.saveConfigs(path, configs),
             dipConfigs -> dipConfigs.getDipConfig().isEmpty());
    }

    /**
     * Copies the extracted list into a fresh wrapper; an empty list yields a wrapper that the
     * emptiness test in saveConfigs reports as empty.
     */
    private DipConfigs convertConfigs(final List<DipConfig> data) {
        final DipConfigs dipConfigsData = new DipConfigs();
        dipConfigsData.getDipConfig().addAll(data);
        return dipConfigsData;
    }

    private void savePublications(final String templateFileNamePrefix,
                                  final HierarchyProcessingConfigurationDTO configuration,
                                  final DipCmwPreviewDTO previewData)
            throws GenericOlprocException {
        // Same pattern as saveConfigs, but for the publications table, written through
        // savePublicationsNoFilter with null as its third argument.
        save(previewData,
             configuration,
             templateFileNamePrefix,
             "_dipPublications.xml",
             dto -> DipTableDataExtractorUtil.getDipPublicationsFromPreviewData(dto.getPublications()),
             this::convertPublications,
             (path, publications) -> dipSaveService.savePublicationsNoFilter(path, publications, null),
             dipPublications -> dipPublications.getDipPublication().isEmpty());
    }

    /**
     * Wraps the extracted publications in a new DipPublications so that the save service and the
     * emptiness test receive one object.
     */
    private DipPublications convertPublications(final List<DipPublication> data) {
        final DipPublications dipPublications = new DipPublications();
        dipPublications.getDipPublication().addAll(data);
        return dipPublications;
    }

    /**
     * Combines the two loaders below through the inherited loadDipCmwData, which builds the
     * DipDataDTO through its constructor reference.
     */
    private Optional<DipDataDTO> loadDipData(final TemplateDTO template) throws GenericOlprocException {
        return loadDipCmwData(template, this::loadDipConfigs, this::loadDipPublications, DipDataDTO::new);
    }

    private Optional<DipPublications> loadDipPublications(final TemplateDTO template) throws GenericOlprocException {
        // The selector reads the captured template, not its own parameter, to get the publications
        // path from the extended configuration; the path is resolved through getDirectPath before
        // loading.
        return loadData(template,
                        templateDTO -> template.getExtendedConfiguration().getDipPublications(),
                        path -> dipLoadService.loadPublication(getDirectPath(path)));
    }

    private Optional<DipConfigs> loadDipConfigs(final TemplateDTO template)
            throws GenericOlprocException {
        // Mirrors loadDipPublications, but takes the DIP configurations path and loads it with
        // loadConfigs.
        return loadData(template,
                        templateDTO -> template.getExtendedConfiguration().getDipConfigurations(),
                        path -> dipLoadService.loadConfigs(getDirectPath(path)));
    }

    /**
     * Hands the base class the same preview instance used in generateData.
     */
    @Override
    protected AbstractPreviewService getPreviewService() {
        return dipPreviewService;
    }

}
