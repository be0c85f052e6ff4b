/*
 * Flattens recipe classes back into a table and fills in the variables. Each instance row gets its
 * class name and device type in front. The whole table then goes to substitute in the base class,
 * together with the values from startGeneration.
 */
package research.ch.cern.unicos.plugins.olproc.recipes.service.preview;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.publication.dto.PublicationsPreviewDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipeDeviceConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesDataDTO;

@Named
public class RecipesPreviewService extends AbstractPreviewService
{
    /**
     * Gives rows [recipe class, device type, instance, values...] with the variables filled in; the class name
     * stands only on the first row of each class.
     */
    public PublicationsPreviewDTO generatePreviewData(final PreviewGenerationDTO previewGenerationDto, final RecipesDataDTO recipesData)
        throws GenericOlprocException
    {
        final List<List<String>> rows = new ArrayList<>();
        for (final RecipesConfigurationDTO recipe : recipesData.getData())
        {
            // Cleared after the first row so the class name appears only once. Example: class R
            // with device T rows [a,1],[b,2] gives [R,T,a,1] and [,T,b,2]. A class without rows
            // adds nothing.
            String recipeClass = recipe.getRecipeClass();
            for (final RecipeDeviceConfigurationDTO device : recipe.getDevices())
            {
                for (final List<String> deviceRow : device.getAllRows())
                {
                    final List<String> row = new ArrayList<>();
                    row.add(recipeClass);
                    row.add(device.getDeviceTypeName());
                    row.addAll(deviceRow);
                    rows.add(row);
                    recipeClass = "";
                }
            }
        }
        return new PublicationsPreviewDTO(substitute(rows, startGeneration(previewGenerationDto)));
    }
}
