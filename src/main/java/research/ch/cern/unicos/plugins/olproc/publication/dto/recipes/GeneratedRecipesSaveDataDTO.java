/*
 * Wraps the table of recipe rows to save; RecipesSaveService writes this list exactly as it is
 * held.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.recipes;

import java.util.List;

public class GeneratedRecipesSaveDataDTO
{
    private final List<List<String>> data;

    public GeneratedRecipesSaveDataDTO(final List<List<String>> data)
    {
        this.data = data;
    }

    public List<List<String>> getData()
    {
        return data;
    }
}
