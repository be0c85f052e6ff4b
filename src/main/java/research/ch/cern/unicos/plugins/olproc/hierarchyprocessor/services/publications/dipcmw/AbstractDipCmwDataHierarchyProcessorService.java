/*
 * Adds to the publication base a helper that joins two independently loaded parts, configurations
 * and publications, into one DIP/CMW result.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.dipcmw;

import java.util.Optional;
import java.util.function.BiFunction;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedFunction;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.AbstractPublicationsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.DipCmwPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

/**
 * This adapter class contains methods that are
 * 1. Used only by children.
 * 2. Related to UNICOS Publications - DIP, CMW.
 */
public abstract class AbstractDipCmwDataHierarchyProcessorService
      extends AbstractPublicationsDataHierarchyProcessorService<DipCmwPreviewDTO> {

   /**
    * Both loaders run for the template in this order, and a result exists only if each returns a
    * value; resultGenerator receives configs first and publications second.
    */
   protected <T, S, E> Optional<T> loadDipCmwData(final TemplateDTO template,
         CheckedFunction<TemplateDTO, Optional<S>, GenericOlprocException> configsLoader,
         CheckedFunction<TemplateDTO, Optional<E>, GenericOlprocException> publicationsLoader,
         BiFunction<S, E, T> resultGenerator)
         throws GenericOlprocException {

      // An exception from configsLoader stops the method before publicationsLoader is called.
      final Optional<S> configs = configsLoader.apply(template);
      final Optional<E> publications = publicationsLoader.apply(template);

      // If either part is missing the other is discarded; for example, configs present with no
      // publications gives an empty Optional.
      if (configs.isPresent() && publications.isPresent()) {
         return Optional.of(resultGenerator.apply(configs.get(), publications.get()));
      }
      return Optional.empty();
   }
}
