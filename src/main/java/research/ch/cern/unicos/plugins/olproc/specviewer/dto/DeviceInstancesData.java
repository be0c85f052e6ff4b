/*
 * Holds the instances of one device type as a name, a description, a header row and a list of data
 * rows. Rows can be appended later with addRowsData.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import java.util.List;

/**
 * The instances of one device type: a sheet of a SPEC file, a row per instance.
 */
public class DeviceInstancesData
{
    private final String deviceName;
    private final String deviceDescription;
    /**
     * Kept as the list passed to the constructor, without a copy, so rows added through
     * addRowsData also appear in the caller's list. A list that cannot be modified makes
     * addRowsData throw.
     */
    private final List<List<String>> instancesData;
    private final List<String> tableHeader;

    public DeviceInstancesData(final String deviceName, final String deviceDescription, final List<List<String>> instancesData,
                               final List<String> tableHeader)
    {
        this.deviceName = deviceName;
        this.deviceDescription = deviceDescription;
        this.instancesData = instancesData;
        this.tableHeader = tableHeader;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getDeviceDescription()
    {
        return deviceDescription;
    }

    public List<List<String>> getInstancesData()
    {
        return instancesData;
    }

    public List<String> getTableHeader()
    {
        return tableHeader;
    }

    /**
     * Appends the rows after the existing ones, in the order given.
     */
    public void addRowsData(final List<List<String>> rows)
    {
        instancesData.addAll(rows);
    }
}
