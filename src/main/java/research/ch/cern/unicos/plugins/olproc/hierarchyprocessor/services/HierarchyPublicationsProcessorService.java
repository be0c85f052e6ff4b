/*
 * Spreads publication work over every injected IPublicationsDataHierarchyProcessorService, in list
 * order. Generation asks each service for its data and folds the results into one
 * HierarchyGenerationResult, while saving first logs counts of recipe classes and of CMW and DIP
 * configs and publications, then gives the same combined result to each service to write.
 * Interruption is forwarded to every service. The injected list is the only state the methods
 * share.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.util.List;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.IPublicationsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class HierarchyPublicationsProcessorService
{
  /**
   * This list decides which data types are produced; with an empty list, generation returns an
   * empty result and saving writes only the log lines.
   */
  @Inject
  private List<IPublicationsDataHierarchyProcessorService> publicationsDataHierarchyProcessorServices;

  @Inject
  private IOlprocEventHandler eventHandler;

  /**
   * Iterates the list of published data types and use the
   * {@link IPublicationsDataHierarchyProcessorService} instances to generate the different data types.
   * @param template
   * @param previewGenerationDto
   * @param configuration
   * @param exceptionHandler
   * @return {@link HierarchyGenerationResult} that holds all generated data types publications.
   * @throws GenericOlprocException
   */
  HierarchyGenerationResult generateOutputPublications(final TemplateDTO template,
      final PreviewGenerationDTO previewGenerationDto, final HierarchyProcessingConfigurationDTO configuration,
      final Function<GenericOlprocException, Void> exceptionHandler) throws GenericOlprocException
  {
    final HierarchyGenerationResult publicationsResults = new HierarchyGenerationResult();
    for (final IPublicationsDataHierarchyProcessorService service: this.publicationsDataHierarchyProcessorServices)
    {
      // A failing service does not stop the loop: its exception goes to exceptionHandler, whose
      // return value is ignored, and the results of the other services are still combined and
      // returned.
      try
      {
        final HierarchyGenerationResult singlePublicationResult = service.generateData(template,
            previewGenerationDto,
            configuration);
        // Each service's result is merged into the single accumulator created above, so the caller
        // gets all data types in one object.
        publicationsResults.combine(singlePublicationResult);
      }
      catch (final GenericOlprocException ex)
      {
        exceptionHandler.apply(ex);
      }
    }

    return publicationsResults;
  }

  /**
   * Forwards the stop request to every service without checking whether a generation is running.
   */
  void interruptPreviewGeneration()
  {
    this.publicationsDataHierarchyProcessorServices
        .forEach(IPublicationsDataHierarchyProcessorService::interruptPreviewGeneration);
  }

  /**
   * Iterates the list of published data types and use the
   * {@link IPublicationsDataHierarchyProcessorService} instances to save the generated publications.
   * @param generatedData
   * @param configuration
   * @param fileNamePrefix
   * @throws GenericOlprocException
   */
  void savePublications(final HierarchyGenerationResult generatedData,
      final HierarchyProcessingConfigurationDTO configuration,
      final String fileNamePrefix) throws GenericOlprocException
  {
    // The counts are taken from generatedData as passed in, before any service writes.
    this.eventHandler.handleInfo("Saving " + countRecipeClasses(generatedData) + " recipe classes.",
        UserReportGenerator.type.DATA);

    this.eventHandler.handleInfo("Saving " + generatedData.getCmwData().getConfigs().size() + " cmw configs.",
        UserReportGenerator.type.DATA);

    this.eventHandler.handleInfo("Saving " + generatedData.getCmwData().getPublications().size() + " cmw publications.",
        UserReportGenerator.type.DATA);

    this.eventHandler.handleInfo("Saving " + generatedData.getDipData().getConfigs().size() + " dip configs.",
        UserReportGenerator.type.DATA);

    this.eventHandler.handleInfo("Saving " + generatedData.getDipData().getPublications().size() + " dip publications.",
        UserReportGenerator.type.DATA);

    // Unlike generation, a GenericOlprocException here leaves the loop, so services later in the
    // list save nothing and the exception reaches the caller.
    for (final IPublicationsDataHierarchyProcessorService service: this.publicationsDataHierarchyProcessorServices)
    {
      service.saveData(generatedData, configuration, fileNamePrefix);
    }
  }

  // first column is always the recipe class.
  private long countRecipeClasses(final HierarchyGenerationResult generatedData)
  {
    // Rows with a blank first cell are skipped; for example, rows starting "A", "" and "B" give 2.
    // Each row needs at least one cell for get(0).
    return generatedData.getRecipesData().getPublications().parallelStream()
        .filter(recipe -> StringUtils.isNotBlank(recipe.get(0)))
        .count();
  }

}
