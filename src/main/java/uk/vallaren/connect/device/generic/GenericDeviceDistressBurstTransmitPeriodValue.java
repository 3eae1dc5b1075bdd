/*
 * Seven distress burst transmit-period choices, 1min to 60min, declared shortest first, so a
 * higher ordinal always names a longer period.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceDistressBurstTransmitPeriodValue {
    R7GenericDeviceValueDistressBurstTransmitPeriod1min,
    R7GenericDeviceValueDistressBurstTransmitPeriod2min,
    R7GenericDeviceValueDistressBurstTransmitPeriod5min,
    R7GenericDeviceValueDistressBurstTransmitPeriod10min,
    R7GenericDeviceValueDistressBurstTransmitPeriod15min,
    R7GenericDeviceValueDistressBurstTransmitPeriod30min,
    R7GenericDeviceValueDistressBurstTransmitPeriod60min
}
