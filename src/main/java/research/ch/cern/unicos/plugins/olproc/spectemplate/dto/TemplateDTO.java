/*
 * Collects what is read from one SPEC template in final fields: its resource package info, global
 * variables, extended configuration and one instance table per device type. getResource is a
 * shortcut to the resource inside the package info.
 */
package research.ch.cern.unicos.plugins.olproc.spectemplate.dto;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * A SPEC template: its resource package, global variables, extended configuration and device instances.
 */
public class TemplateDTO
{
    private final UABResourcePackageInfo uabResourcePackageInfo;
    private final List<VariableDTO> globalVariables;
    private final ExtendedConfigurationDTO extendedConfiguration;
    /**
     * Each entry holds one device type's instance rows, without a header, together with the
     * scripts of its instances.
     */
    private final List<TemplateDeviceInstancesData> instancesData;

    public TemplateDTO(final UABResourcePackageInfo uabResourcePackageInfo, final List<VariableDTO> globalVariables,
                       final ExtendedConfigurationDTO extendedConfiguration, final List<TemplateDeviceInstancesData> instancesData)
    {
        this.uabResourcePackageInfo = uabResourcePackageInfo;
        this.globalVariables = globalVariables;
        this.extendedConfiguration = extendedConfiguration;
        this.instancesData = instancesData;
    }

    public UABResourcePackageInfo getUabResourcePackageInfo()
    {
        return uabResourcePackageInfo;
    }

    /**
     * Delegates without a null check, so a TemplateDTO built with null package info throws
     * NullPointerException here.
     */
    public UabResource getResource()
    {
        return uabResourcePackageInfo.getResource();
    }

    public List<VariableDTO> getGlobalVariables()
    {
        return globalVariables;
    }

    public ExtendedConfigurationDTO getExtendedConfiguration()
    {
        return extendedConfiguration;
    }

    public List<TemplateDeviceInstancesData> getInstancesData()
    {
        return instancesData;
    }
}
