/*
 * Merges lists of device instance data into one entry per device name, keeping the order in which
 * names first appear.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;

public class DataCollector implements Consumer<List<DeviceInstancesData>> {

  private final Map<String, DeviceInstancesData> deviceTypes = new LinkedHashMap<>();

  @Override
  public void accept(List<DeviceInstancesData> dataToStore) {

    for (DeviceInstancesData deviceData : dataToStore) {
      DeviceInstancesData instancesData = getDataForDeviceType(deviceData);

      instancesData.addRowsData(deviceData.getInstancesData());
    }
  }

  private DeviceInstancesData getDataForDeviceType(DeviceInstancesData deviceData) {
    // The first entry seen for a name fixes its description and table header; later entries with
    // the same name only add rows. For example, accepting [A(2 rows), B(1), A(3)] yields [A(5),
    // B(1)].
    deviceTypes.putIfAbsent(
        deviceData.getDeviceName(),
        new DeviceInstancesData(
            deviceData.getDeviceName(),
            deviceData.getDeviceDescription(),
            new ArrayList<>(),
            deviceData.getTableHeader()));

    return deviceTypes.get(deviceData.getDeviceName());
  }

  public List<DeviceInstancesData> getData() {
    // Returns a fresh list, but its entries are the stored objects themselves.
    return new ArrayList<>(deviceTypes.values());
  }
}
