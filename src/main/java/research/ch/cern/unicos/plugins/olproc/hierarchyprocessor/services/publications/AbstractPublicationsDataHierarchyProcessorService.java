/*
 * Base for publication processors whose preview result type is R; every data operation is handed
 * unchanged to the injected generic service, which performs the load, preview, save and path
 * steps. Subclasses supply only their preview service, and interruption of preview generation is
 * routed to it. Each subclass's generateData and saveData compose the protected helpers below with
 * type-specific loaders, converters and savers.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications;

import java.util.Optional;
import java.util.function.Function;

import javax.inject.Inject;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedBiConsumer;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedBiFunction;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedFunction;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

public abstract class AbstractPublicationsDataHierarchyProcessorService<R>
      implements IPublicationsDataHierarchyProcessorService {

   /**
    * Field injection: the helpers below need the container to have populated this field, so a
    * subclass constructed directly has none.
    */
   @Inject
   private GenericPublicationsDataHierarchyProcessorService genericPublicationsDataHierarchyProcessorService;

   /**
    * Supplies the service that interruptPreviewGeneration below calls.
    */
   protected abstract AbstractPreviewService getPreviewService();

   @Override
   public void interruptPreviewGeneration() {
      getPreviewService().interruptPreviewGeneration();
   }

   /**
    * Loads data of type T for the template, then turns it into an R preview; the result is empty
    * when the loader yields nothing.
    */
   protected <T> Optional<R> generateData(TemplateDTO template,
         PreviewGenerationDTO previewGenerationDto,
         HierarchyProcessingConfigurationDTO configuration,
         CheckedFunction<TemplateDTO, Optional<T>, GenericOlprocException> dataLoader,
         CheckedBiFunction<PreviewGenerationDTO, T, R, GenericOlprocException> previewGenerator)
         throws GenericOlprocException {

      return genericPublicationsDataHierarchyProcessorService.generateData(template, previewGenerationDto, configuration, dataLoader, previewGenerator);
   }

   /**
    * Extracts T from the preview, transforms it to E, and writes it to prefix plus suffix in the
    * output directory unless it is empty or the overwrite is declined.
    */
   protected <S, T, E> void save(final S preview, HierarchyProcessingConfigurationDTO configuration,
         String templateFileNamePrefix, String suffix,
         CheckedFunction<S, T, GenericOlprocException> dataExtractor,
         Function<T, E> transformer,
         CheckedBiConsumer<String, E, GenericOlprocException> saver,
         Function<E, Boolean> emptyPredicate)
         throws GenericOlprocException {

      genericPublicationsDataHierarchyProcessorService.saveData(preview, configuration, templateFileNamePrefix, suffix, dataExtractor, transformer, saver, emptyPredicate);
   }

   protected String getDirectPath(final String relativePath) {
      return genericPublicationsDataHierarchyProcessorService.getDirectPath(relativePath);
   }

   protected <T> Optional<T> loadData(TemplateDTO template, Function<TemplateDTO, String> propertyExtractor,
         CheckedFunction<String, T, GenericOlprocException> dataExtractor)
         throws GenericOlprocException {
      return genericPublicationsDataHierarchyProcessorService.loadData(template, propertyExtractor, dataExtractor);
   }
}
