/*
 * Seven burst transmit periods in ascending order, from 1min at ordinal 0 to 60min at 6; 10min
 * sits at 3.
 */
package uk.vallaren.connect.device.generic;

public enum TrackingBurstTransmitPeriod {
    R7GenericDeviceValueTrackingBurstTransmitPeriod1min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod2min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod5min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod10min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod15min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod30min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod60min,
}
