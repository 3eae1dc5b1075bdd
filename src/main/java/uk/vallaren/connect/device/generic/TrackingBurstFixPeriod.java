/*
 * Eleven burst fix periods in ascending order, from 5sec at ordinal 0 to 20min at ordinal 10.
 */
package uk.vallaren.connect.device.generic;

/**
 * Ordinal is a position, not seconds: 1min is 5 and 5min is 7, so inserting a constant shifts
 * every later ordinal.
 */
public enum TrackingBurstFixPeriod {
    R7GenericDeviceValueTrackingBurstFixPeriod5sec,
    R7GenericDeviceValueTrackingBurstFixPeriod10sec,
    R7GenericDeviceValueTrackingBurstFixPeriod15sec,
    R7GenericDeviceValueTrackingBurstFixPeriod20sec,
    R7GenericDeviceValueTrackingBurstFixPeriod30sec,
    R7GenericDeviceValueTrackingBurstFixPeriod1min,
    R7GenericDeviceValueTrackingBurstFixPeriod2min,
    R7GenericDeviceValueTrackingBurstFixPeriod5min,
    R7GenericDeviceValueTrackingBurstFixPeriod10min,
    R7GenericDeviceValueTrackingBurstFixPeriod15min,
    R7GenericDeviceValueTrackingBurstFixPeriod20min,
}
