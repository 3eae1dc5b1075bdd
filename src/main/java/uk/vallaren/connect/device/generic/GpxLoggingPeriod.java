/*
 * GPX logging periods in ascending duration from 1Sec at ordinal 0 to 60Min at 10, with Unknown
 * last at 11.
 */
package uk.vallaren.connect.device.generic;

/**
 * Ordinal is a position, not a duration: 30Sec is 3 and 30Min is 9.
 */
public enum GpxLoggingPeriod {
    R7GenericDeviceValueGpxLoggingPeriod1Sec,
    R7GenericDeviceValueGpxLoggingPeriod5Sec,
    R7GenericDeviceValueGpxLoggingPeriod10Sec,
    R7GenericDeviceValueGpxLoggingPeriod30Sec,
    R7GenericDeviceValueGpxLoggingPeriod1Min,
    R7GenericDeviceValueGpxLoggingPeriod5Min,
    R7GenericDeviceValueGpxLoggingPeriod10Min,
    R7GenericDeviceValueGpxLoggingPeriod15Min,
    R7GenericDeviceValueGpxLoggingPeriod20Min,
    R7GenericDeviceValueGpxLoggingPeriod30Min,
    R7GenericDeviceValueGpxLoggingPeriod60Min,
    R7GenericDeviceValueGpxLoggingPeriodUnknown,
}
