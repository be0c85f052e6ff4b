/*
 * Reads a flat recipe table and groups its rows first by recipe class and then by device type,
 * keeping the order in which each first appears.
 */
package research.ch.cern.unicos.plugins.olproc.recipes.service.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipeDeviceConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesConfigurationDTO;

@Named
public class RecipesLoadService
{
    /**
     * Reads rows [recipe class, device type, instance, values...]; a blank class continues the class above.
     */
    public List<RecipesConfigurationDTO> load(final String path) throws GenericOlprocException
    {
        final Map<String, Map<String, List<List<String>>>> classes = new LinkedHashMap<>();
        // Starts empty, so rows that come before the first named class fall under a class named
        // "".
        String recipeClass = "";
        for (final List<String> row : XmlTableUtil.read(path))
        {
            // A row with a class name switches the current class. Example: rows (R1,T,a),(
            // ,T,b),(R2,T,c) give R1 with T:[a,b] and R2 with T:[c].
            if (StringUtils.isNotBlank(row.get(0)))
            {
                recipeClass = row.get(0);
            }
            // Each row needs at least two cells, or get throws IndexOutOfBoundsException. A class
            // name that appears again later joins its earlier group rather than starting a new
            // one. The subList is copied so the stored row does not depend on the source list.
            classes.computeIfAbsent(recipeClass, name -> new LinkedHashMap<>())
                   .computeIfAbsent(row.get(1), name -> new ArrayList<>())
                   .add(new ArrayList<>(row.subList(2, row.size())));
        }
        final List<RecipesConfigurationDTO> recipes = new ArrayList<>();
        classes.forEach((name, devices) -> {
            final List<RecipeDeviceConfigurationDTO> deviceConfigurations = new ArrayList<>();
            devices.forEach((type, rows) -> deviceConfigurations.add(new RecipeDeviceConfigurationDTO(type, rows)));
            recipes.add(new RecipesConfigurationDTO(name, deviceConfigurations));
        });
        return recipes;
    }
}
