/*
 * Eleven cellular burst fix-period choices, 5sec to 20min, declared shortest first. The unit in
 * the names changes from seconds to minutes at ordinal 5 (1min), yet ordinal order still matches
 * duration.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceCellularBurstFixPeriodValue {
    R7GenericDeviceValueCellularBurstFixPeriod5sec,
    R7GenericDeviceValueCellularBurstFixPeriod10sec,
    R7GenericDeviceValueCellularBurstFixPeriod15sec,
    R7GenericDeviceValueCellularBurstFixPeriod20sec,
    R7GenericDeviceValueCellularBurstFixPeriod30sec,
    R7GenericDeviceValueCellularBurstFixPeriod1min,
    R7GenericDeviceValueCellularBurstFixPeriod2min,
    R7GenericDeviceValueCellularBurstFixPeriod5min,
    R7GenericDeviceValueCellularBurstFixPeriod10min,
    R7GenericDeviceValueCellularBurstFixPeriod15min,
    R7GenericDeviceValueCellularBurstFixPeriod20min
}
