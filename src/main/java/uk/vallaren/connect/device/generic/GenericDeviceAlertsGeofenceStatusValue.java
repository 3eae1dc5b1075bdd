/*
 * Geofence alert mode: off, on, or on with the Polyfence variant, which is ordinal 2.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsGeofenceStatusValue {
    R7GenericDeviceValueAlertsGeofenceStatusOff,
    R7GenericDeviceValueAlertsGeofenceStatusOn,
    R7GenericDeviceValueAlertsGeofenceStatusOnPolyfence
}
