/*
 * Six GPS early-wakeup choices from 20sec to 240sec, declared in ascending order, so ordinal rises
 * with the named time.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceGpsEarlyWakeupValue {
    R7GenericDeviceValueGPSEarlyWakeup20sec,
    R7GenericDeviceValueGPSEarlyWakeup40sec,
    R7GenericDeviceValueGPSEarlyWakeup60sec,
    R7GenericDeviceValueGPSEarlyWakeup120sec,
    R7GenericDeviceValueGPSEarlyWakeup180sec,
    R7GenericDeviceValueGPSEarlyWakeup240sec
}
