/*
 * Warns about recipes that name device instances the template does not define. Both sides become
 * maps from a device type name to the first-column values of its rows, with lists for a repeated
 * type name joined together. Each recipe (type, instance) pair missing from the template map
 * produces one DATA warning through the injected event handler. The handler is the only state, and
 * notify needs no earlier call.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.publications.recipes;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipeDeviceConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.publication.dto.recipes.RecipesDataDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Notifier that warns if there's any extended configuration related to a device instance which is not instantiated in the template definition.
 */
@Named
public class RecipesWithoutDeviceInstanceNotifier {

    /**
     * Receives every warning that notify emits; set once by constructor injection.
     */
    private IOlprocEventHandler iOlprocEventHandler;

    /**
     * Constructor with injected dependencies.
     *
     * @param iOlprocEventHandler - event handler to write warnings
     */
    @Inject
    public RecipesWithoutDeviceInstanceNotifier(final IOlprocEventHandler iOlprocEventHandler) {
        this.iOlprocEventHandler = iOlprocEventHandler;
    }

    /**
     * Notifies the user issuing a warning if there's any extended configuration related to a device instance which is not instantiated in the
     * template definition.
     *
     * @param templateDTO - the template
     * @param recipesDataDTO - extended configuration
     */
    public void notify(TemplateDTO templateDTO, RecipesDataDTO recipesDataDTO) {
        // Known instances, keyed by template device name, with each value taken from the first
        // cell of an instance row.
        final Map<String, List<String>> devicesInstancesInTemplate = deviceInstancesInTemplate(templateDTO);
        // Referenced instances, keyed by recipe device type name, with each value taken from the
        // first cell of a recipe row.
        final Map<String, List<String>> deviceInstancesWithRecipes = deviceInstancesWithRecipes(recipesDataDTO);

        // Flattens the map into (type, instance) pairs and keeps those whose type is unknown or
        // whose instance is not listed for it. For example, recipes {A: [x, y]} against template
        // {A: [x]} give one warning for A/y. The lists are not deduplicated, so y listed twice
        // gives two warnings.
        deviceInstancesWithRecipes.entrySet().stream()
               .flatMap(entry -> entry.getValue().stream().map(value -> new AbstractMap.SimpleEntry<>(entry.getKey(), value)))
               .filter(entry -> !devicesInstancesInTemplate.containsKey(entry.getKey())
                                || !devicesInstancesInTemplate.get(entry.getKey()).contains(entry.getValue()))
               .forEach(entry -> iOlprocEventHandler.handleWarning(
                       "Found a recipes extended configuration referring to a not existing device instance: type [" + entry.getKey()
                       + "] and device instance [" + entry.getValue() + "]", UserReportGenerator.type.DATA));
    }

    /**
     * Collects the devices of every recipe configuration. Rows must have at least one cell, since
     * get(0) on an empty row throws. When two configurations name the same type, the merge
     * function joins their lists, because toMap would otherwise throw IllegalStateException.
     */
    private Map<String, List<String>> deviceInstancesWithRecipes(final RecipesDataDTO recipesDataDTO) {
        return recipesDataDTO.getData().stream()
                      .map(RecipesConfigurationDTO::getDevices)
                      .flatMap(Collection::stream)
                      .collect(Collectors.toMap(RecipeDeviceConfigurationDTO::getDeviceTypeName,
                                                recipeDeviceConfigurationDTO -> recipeDeviceConfigurationDTO.getAllRows().stream()
                                                                                                     .map(strings -> strings.get(0))
                                                                                                     .collect(Collectors.toList()),
                                                (list1, list2) -> Stream.concat(list1.stream(), list2.stream()).collect(
                                                        Collectors.toList())));
    }

    /**
     * Same shape as the recipes map. Duplicate device names across instance data entries are
     * joined rather than rejected, so every instance of a repeated name counts as existing.
     */
    private Map<String, List<String>> deviceInstancesInTemplate(final TemplateDTO templateDTO) {
        return templateDTO.getInstancesData().stream()
                          .collect(Collectors.toMap(DeviceInstancesData::getDeviceName,
                                                    templateDeviceInstancesData -> templateDeviceInstancesData.getInstancesData().stream()
                                                                                                              .map(strings -> strings.get(0))
                                                                                                              .collect(Collectors.toList()),
                                                    (list1, list2) -> Stream.concat(list1.stream(), list2.stream()).collect(
                                                            Collectors.toList())));
    }
}
