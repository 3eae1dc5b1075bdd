/*
 * Geofence check intervals, 1min to 30min, in ascending order, followed by an Unknown constant
 * that names no interval.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsGeofenceCheckFrequencyValue {
    R7GenericDeviceValueAlertsGeofenceCheckFrequency1min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency2min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency3min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency5min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency10min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency15min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency30min,
    /**
     * Unknown is last, at ordinal 7, so compareTo ranks it above every real interval. Treat it
     * separately from the timed choices.
     */
    R7GenericDeviceValueAlertsGeofenceCheckFrequencyUnknown
}
