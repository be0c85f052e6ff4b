package research.ch.cern.unicos.plugins.olproc.spectemplate.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;

/**
 * A device type of a template, a row per instance, with the scripts of its instances; it has no header.
 */
public class TemplateDeviceInstancesData extends DeviceInstancesData
{
    private final Map<String, String> instancesScripts;

    public TemplateDeviceInstancesData(final String deviceName, final List<List<String>> instancesData,
                                       final Map<String, String> instancesScripts)
    {
        // There is no header, hence the empty string, and a fresh list means no two instances
        // share one.
        super(deviceName, "", instancesData, new ArrayList<>());
        this.instancesScripts = instancesScripts;
    }

    public Map<String, String> getInstancesScripts()
    {
        return instancesScripts;
    }
}
