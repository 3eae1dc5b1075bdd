/*
 * Two GPX logging states: Off at ordinal 0, On at 1.
 */
package uk.vallaren.connect.device.generic;

public enum GpxLoggingStatus {
    R7GenericDeviceValueGpxLoggingStatusOff,
    R7GenericDeviceValueGpxLoggingStatusOn,
}
