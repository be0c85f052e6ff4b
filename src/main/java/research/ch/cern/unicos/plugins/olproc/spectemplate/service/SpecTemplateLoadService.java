/*
 * Builds a TemplateDTO from a template XML file. The root element's resource, version and
 * description attributes become the resource package, its variable children become the global
 * variables, and its first extendedConfiguration child supplies the five extended-configuration
 * paths. Each device child becomes a TemplateDeviceInstancesData holding its rows. Parsing and
 * child lookup go through XmlTableUtil, and variables are read by the same static method
 * FileVariableLoadService uses for variables files.
 */
package research.ch.cern.unicos.plugins.olproc.spectemplate.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Named;

import org.w3c.dom.Element;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.ExtendedConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDeviceInstancesData;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.plugins.olproc.variable.service.FileVariableLoadService;

@Named
public class SpecTemplateLoadService
{
    /**
     * Reads a template file; the extended-configuration paths are kept as the file gives them.
     */
    public TemplateDTO loadFileSilent(final String path) throws GenericOlprocException
    {
        final Element root = XmlTableUtil.parse(path).getDocumentElement();
        // Under the DOM getAttribute contract an absent attribute yields an empty string rather
        // than null, so a root without a version or description still loads.
        final UABResourcePackageInfo resourcePackage = new UABResourcePackageInfo(
            new UabResource(root.getAttribute("resource"), root.getAttribute("version")), root.getAttribute("description"));
        final List<TemplateDeviceInstancesData> devices = new ArrayList<>();
        for (final Element device : XmlTableUtil.children(root, "device"))
        {
            // Each device gets its own new, empty, mutable map, so no two devices share one.
            devices.add(new TemplateDeviceInstancesData(device.getAttribute("name"), XmlTableUtil.readRows(device), new HashMap<>()));
        }
        return new TemplateDTO(resourcePackage, FileVariableLoadService.readVariables(root), getExtendedConfiguration(root), devices);
    }

    /**
     * Reads only the first extendedConfiguration child and ignores any later ones. With none,
     * every path is an empty string, so the caller always receives a DTO and never null.
     */
    private ExtendedConfigurationDTO getExtendedConfiguration(final Element root)
    {
        final List<Element> configurations = XmlTableUtil.children(root, "extendedConfiguration");
        if (configurations.isEmpty())
        {
            return new ExtendedConfigurationDTO("", "", "", "", "");
        }
        final Element configuration = configurations.get(0);
        return new ExtendedConfigurationDTO(configuration.getAttribute("cmwConfigurations"), configuration.getAttribute("cmwPublications"),
                                            configuration.getAttribute("dipConfigurations"), configuration.getAttribute("dipPublications"),
                                            configuration.getAttribute("recipes"));
    }
}
