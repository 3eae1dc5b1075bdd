/*
 * Builds a DeviceParameters from the manager, udid and description, in that constructor order, and
 * returns it typed as DeviceGroup.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.device.DeviceGroup;
import uk.vallaren.connect.device.DeviceParameters;

public class DeviceFactory {

  public static DeviceGroup create(String udid, String description, BleDeviceManager bleDeviceManager) {
    DeviceParameters deviceParameters = new DeviceParameters(bleDeviceManager, udid, description);
    return deviceParameters;
  }

}
