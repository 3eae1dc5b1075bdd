/*
 * Six collision-threshold choices named 1g to 16g, declared in ascending order, so ordinal and
 * compareTo rise with the named force.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsCollisionThresholdValue {
    R7GenericDeviceValueAlertsCollisionThreshold1g,
    R7GenericDeviceValueAlertsCollisionThreshold2g,
    R7GenericDeviceValueAlertsCollisionThreshold4g,
    R7GenericDeviceValueAlertsCollisionThreshold8g,
    R7GenericDeviceValueAlertsCollisionThreshold12g,
    R7GenericDeviceValueAlertsCollisionThreshold16g
}
