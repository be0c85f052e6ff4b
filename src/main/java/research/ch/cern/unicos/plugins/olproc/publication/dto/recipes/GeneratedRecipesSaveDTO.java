/*
 * Bundles recipe rows with the path of the file they go to, so RecipesSaveService can write them
 * in one call.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.recipes;

/**
 * Generated recipe rows and the file to write them to.
 */
public class GeneratedRecipesSaveDTO
{
    private final GeneratedRecipesSaveDataDTO data;
    /**
     * Passed unchanged to XmlTableUtil.write by RecipesSaveService.
     */
    private final String path;

    public GeneratedRecipesSaveDTO(final GeneratedRecipesSaveDataDTO data, final String path)
    {
        this.data = data;
        this.path = path;
    }

    public GeneratedRecipesSaveDataDTO getData()
    {
        return data;
    }

    public String getPath()
    {
        return path;
    }
}
