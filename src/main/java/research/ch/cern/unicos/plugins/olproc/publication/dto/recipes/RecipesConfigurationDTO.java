/*
 * Groups the device tables of one recipe class; RecipesLoadService builds it and
 * RecipesPreviewService flattens it back into rows.
 */
package research.ch.cern.unicos.plugins.olproc.publication.dto.recipes;

import java.util.List;

/**
 * One recipe class and the devices it configures.
 */
public class RecipesConfigurationDTO
{
    private final String recipeClass;
    /**
     * When built by RecipesLoadService, there is one entry per device type, in the order each type
     * first appears in the file.
     */
    private final List<RecipeDeviceConfigurationDTO> devices;

    public RecipesConfigurationDTO(final String recipeClass, final List<RecipeDeviceConfigurationDTO> devices)
    {
        this.recipeClass = recipeClass;
        this.devices = devices;
    }

    public String getRecipeClass()
    {
        return recipeClass;
    }

    public List<RecipeDeviceConfigurationDTO> getDevices()
    {
        return devices;
    }
}
