/*
 * Handles the recipes part of a hierarchy generation. generateData loads the recipes file named in
 * the template's extended configuration and wraps it in a RecipesDataDTO. It warns about recipes
 * that refer to device instances absent from the template, previews the data through the recipes
 * preview service and merges any result into a new HierarchyGenerationResult. saveData writes the
 * previewed recipe publications to one XML file with the "_recipesClasses.xml" suffix through the
 * inherited save helper.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.recipes;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.AbstractPublicationsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.PublicationsPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.GeneratedRecipesSaveDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.GeneratedRecipesSaveDataDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesDataDTO;
import research.ch.cern.unicos.plugins.olproc.recipes.service.load.RecipesLoadService;
import research.ch.cern.unicos.plugins.olproc.recipes.service.preview.RecipesPreviewService;
import research.ch.cern.unicos.plugins.olproc.recipes.service.save.RecipesSaveService;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;

@Named
public class RecipesDataHierarchyProcessorService extends AbstractPublicationsDataHierarchyProcessorService<PublicationsPreviewDTO> {

    @Inject
    private RecipesPreviewService recipesPreviewService;

    @Inject
    private RecipesSaveService recipesSaveService;

    @Inject
    private RecipesLoadService recipesLoadService;

    /**
     * Checks loaded recipes against the template's device instances and reports mismatches as
     * warnings.
     */
    @Inject
    private RecipesWithoutDeviceInstanceNotifier recipesWithoutDeviceInstanceNotifier;

    @Override
    public HierarchyGenerationResult generateData(final TemplateDTO template,
                                                  final PreviewGenerationDTO previewGenerationDto,
                                                  final HierarchyProcessingConfigurationDTO configuration) throws GenericOlprocException {
        final HierarchyGenerationResult result = new HierarchyGenerationResult();

        // When the loader returns empty, nothing is merged and the returned result carries no
        // recipes data. The preview lambda uses this method's previewGenerationDto rather than its
        // first argument.
        generateData(template, previewGenerationDto, configuration, this::loadRecipesData,
                (previewGeneration, recipesData) -> recipesPreviewService
                        .generatePreviewData(previewGenerationDto, recipesData)).ifPresent(result::combineRecipesData);

        return result;
    }

    /**
     * Package-private; the selector reads the captured template's recipes path, and the loaded
     * content is wrapped in a new RecipesDataDTO.
     */
    Optional<RecipesDataDTO> loadRecipesData(final TemplateDTO template) throws
                                                                                                                 GenericOlprocException {
        final Optional<RecipesDataDTO> recipesDataDTO = loadData(template,
                templateDTO -> template.getExtendedConfiguration().getRecipes(),
                path -> new RecipesDataDTO(recipesLoadService.load(path)));
        // The check against the template runs only when data was loaded, so a template without
        // recipes produces no warnings. Loading does not stop on mismatches, because they are only
        // reported.
        recipesDataDTO.ifPresent(recipes -> recipesWithoutDeviceInstanceNotifier.notify(template, recipes));
        return recipesDataDTO;
    }

    @Override
    protected AbstractPreviewService getPreviewService() {
        return recipesPreviewService;
    }

    @Override
    public void saveData(final HierarchyGenerationResult previewData,
                         final HierarchyProcessingConfigurationDTO configuration,
                         final String fileNamePrefix)
            throws GenericOlprocException {
        // Recipes preview data is taken from the combined result that generateData filled.
        final PublicationsPreviewDTO recipesData = previewData.getRecipesData();
        // The publications of the preview are wrapped in GeneratedRecipesSaveDataDTO and saved
        // together with the target path. The last lambda reports whether the wrapper's data list
        // is empty.
        save(recipesData, configuration, fileNamePrefix, "_recipesClasses.xml",
                dto -> dto.getPublications(),
                GeneratedRecipesSaveDataDTO::new,
                (path, recipesToSave) -> recipesSaveService.savePublicationsNoFilter(
                    new GeneratedRecipesSaveDTO(recipesToSave, path)),
                recipes -> recipes.getData().isEmpty());
    }
}
