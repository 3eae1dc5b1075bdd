/*
 * Seven cellular burst transmit-period choices, 1min to 60min, declared in ascending order, so
 * ordinal and compareTo rank by the named period.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceCellularBurstTransmitPeriodValue {
    R7GenericDeviceValueCellularBurstTransmitPeriod1min,
    R7GenericDeviceValueCellularBurstTransmitPeriod2min,
    R7GenericDeviceValueCellularBurstTransmitPeriod5min,
    R7GenericDeviceValueCellularBurstTransmitPeriod10min,
    R7GenericDeviceValueCellularBurstTransmitPeriod15min,
    R7GenericDeviceValueCellularBurstTransmitPeriod30min,
    R7GenericDeviceValueCellularBurstTransmitPeriod60min
}
