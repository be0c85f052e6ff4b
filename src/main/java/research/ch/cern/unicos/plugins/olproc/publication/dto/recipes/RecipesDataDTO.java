/*
 * Wraps the recipe classes that RecipesPreviewService turns into preview rows, in list order.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.recipes;

import java.util.List;

public class RecipesDataDTO
{
    private final List<RecipesConfigurationDTO> data;

    public RecipesDataDTO(final List<RecipesConfigurationDTO> data)
    {
        this.data = data;
    }

    public List<RecipesConfigurationDTO> getData()
    {
        return data;
    }
}
