/*
 * Off/On switch for the collision alert. Off is ordinal 0 and On is ordinal 1.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsCollisionStatusValue {
    R7GenericDeviceValueAlertsCollisionStatusOff,
    R7GenericDeviceValueAlertsCollisionStatusOn
}
