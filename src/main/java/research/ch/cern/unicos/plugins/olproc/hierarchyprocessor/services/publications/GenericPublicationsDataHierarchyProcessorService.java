/*
 * Performs the shared load, preview and save steps for publication data, driven by caller-supplied
 * functions so that one implementation serves each data kind. Paths are resolved against the
 * workspace directory held in session storage, and the user confirmation service gates each write.
 * Checked exceptions from the supplied functions propagate unchanged to the caller.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications;

import java.nio.file.Paths;
import java.util.Optional;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedBiConsumer;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedBiFunction;
import research.ch.cern.unicos.plugins.olproc.common.utils.CheckedFunction;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.hmi.UserConfirmationService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session.HierarchyProcessorSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

@Named
public class GenericPublicationsDataHierarchyProcessorService {

    @Inject
    private WorkspacePathsResolverService workspacePathsResolverService;

    @Inject
    private HierarchyProcessorSessionDataStorage sessionDataStorage;

    @Inject
    private UserConfirmationService userConfirmationService;

    public <T, R> Optional<R> generateData(final TemplateDTO template, final PreviewGenerationDTO previewGenerationDto,
                                                  final HierarchyProcessingConfigurationDTO configuration,
                                                  final CheckedFunction<TemplateDTO, Optional<T>, GenericOlprocException> dataLoader,
                                                  final CheckedBiFunction<PreviewGenerationDTO, T, R, GenericOlprocException> previewGenerator) throws GenericOlprocException {
        // The loader decides availability; an empty Optional skips preview generation and yields
        // an empty result.
        final Optional<T> data = dataLoader.apply(template);
        if (data.isPresent()) {
            // Optional.of rejects null, so previewGenerator must return a non-null value.
            final R generatedData = previewGenerator.apply(previewGenerationDto, data.get());
            return Optional.of(generatedData);
        }
        return Optional.empty();
    }

    public <S, T, E> void saveData(final S preview,
                                   final HierarchyProcessingConfigurationDTO configuration,
                                   final String templateFileNamePrefix,
                                   final String suffix,
                                   final CheckedFunction<S, T, GenericOlprocException> dataExtractor,
                                   final Function<T, E> transformer,
                                   final CheckedBiConsumer<String, E, GenericOlprocException> saver,
                                   final Function<E, Boolean> emptyPredicate)
            throws GenericOlprocException {

        // Extraction and transformation run before any check, even if the write is later skipped.
        final T data = dataExtractor.apply(preview);
        final E transformed = transformer.apply(data);

        // Example: output directory "out" with prefix "Pump" and suffix "_cmwConfigs.xml" gives
        // out/Pump_cmwConfigs.xml, using the platform's separator.
        final String path = Paths.get(configuration.getOutputDirectoryPath(), templateFileNamePrefix + suffix).toString();
        // Because of the && order the overwrite question comes first, even for data that turns out
        // empty; if the user declines, emptyPredicate is not evaluated and nothing is written.
        if (userConfirmationService.isConfirmOverwriteFile(configuration.isAskBeforeReplace(), path) && !emptyPredicate.apply(transformed)) {
            saver.accept(path, transformed);
        }
    }

    public <T> Optional<T> loadData(final TemplateDTO template, final Function<TemplateDTO, String> propertyExtractor,
                                    final CheckedFunction<String, T, GenericOlprocException> dataExtractor)
            throws GenericOlprocException {
        // The extractor yields a workspace-relative path, which is then resolved against the
        // session's workspace directory.
        final String path = propertyExtractor.apply(template);
        final String directPath = getDirectPath(path);
        // A null, empty or whitespace-only resolved path yields an empty Optional without calling
        // dataExtractor.
        if (StringUtils.isNotBlank(directPath)) {
            // dataExtractor receives the resolved path and must not return null, since Optional.of
            // would throw.
            return Optional.of(dataExtractor.apply(directPath));
        }
        return Optional.empty();
    }

    /**
     * Package-private; combines the session's current workspace directory with the relative path,
     * so the result depends on session state at call time.
     */
    String getDirectPath(final String relativePath) {
        return workspacePathsResolverService.getFullFilePath(sessionDataStorage.getWorkspaceDir(), relativePath);
    }
}
