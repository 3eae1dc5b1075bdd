/*
 * Two GPS hot states: Off at ordinal 0, On at 1.
 */
package uk.vallaren.connect.device.generic;

public enum GpsHotStatus {
    R7GenericDeviceValueGPSHotStatusOff,
    R7GenericDeviceValueGPSHotStatusOn,
}
