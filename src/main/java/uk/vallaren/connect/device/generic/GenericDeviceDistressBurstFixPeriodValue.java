/*
 * Eleven distress burst fix-period choices from 5sec to 20min, in ascending order. The names
 * switch from seconds to minutes at 1min (ordinal 5) without breaking that order, so compareTo
 * ranks them by duration.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceDistressBurstFixPeriodValue {
    R7GenericDeviceValueDistressBurstFixPeriod5sec,
    R7GenericDeviceValueDistressBurstFixPeriod10sec,
    R7GenericDeviceValueDistressBurstFixPeriod15sec,
    R7GenericDeviceValueDistressBurstFixPeriod20sec,
    R7GenericDeviceValueDistressBurstFixPeriod30sec,
    R7GenericDeviceValueDistressBurstFixPeriod1min,
    R7GenericDeviceValueDistressBurstFixPeriod2min,
    R7GenericDeviceValueDistressBurstFixPeriod5min,
    R7GenericDeviceValueDistressBurstFixPeriod10min,
    R7GenericDeviceValueDistressBurstFixPeriod15min,
    R7GenericDeviceValueDistressBurstFixPeriod20min
}
