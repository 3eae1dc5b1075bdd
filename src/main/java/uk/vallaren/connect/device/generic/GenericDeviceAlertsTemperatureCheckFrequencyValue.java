/*
 * Temperature check intervals from 1min to 30min, declared shortest first, with an Unknown
 * constant after them.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsTemperatureCheckFrequencyValue {
    R7GenericDeviceValueAlertsTemperatureCheckFrequency1min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency2min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency3min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency5min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency10min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency15min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency30min,
    /**
     * Unknown, at ordinal 7, names no interval. Because it is last, compareTo places it above
     * 30min, so range checks on intervals must exclude it.
     */
    R7GenericDeviceValueAlertsTemperatureCheckFrequencyUnknown
}
