/*
 * Five collision-duration choices named 1ms to 20ms, declared shortest first, so compareTo ranks
 * shorter durations lower.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsCollisionDurationValue {
    R7GenericDeviceValueAlertsCollisionDuration1ms,
    R7GenericDeviceValueAlertsCollisionDuration2ms,
    R7GenericDeviceValueAlertsCollisionDuration5ms,
    R7GenericDeviceValueAlertsCollisionDuration10ms,
    R7GenericDeviceValueAlertsCollisionDuration20ms
}
