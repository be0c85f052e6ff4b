package research.ch.cern.unicos.plugins.olproc.publication.dto.recipes;

import java.util.List;

/**
 * The instances of one device type in a recipe class: each row holds the instance name first, then its values.
 */
public class RecipeDeviceConfigurationDTO
{
    private final String deviceTypeName;
    private final List<List<String>> rows;

    public RecipeDeviceConfigurationDTO(final String deviceTypeName, final List<List<String>> rows)
    {
        this.deviceTypeName = deviceTypeName;
        this.rows = rows;
    }

    public String getDeviceTypeName()
    {
        return deviceTypeName;
    }

    /**
     * Returns the stored list itself, so changes made through it reach every holder of this DTO.
     */
    public List<List<String>> getAllRows()
    {
        return rows;
    }
}
