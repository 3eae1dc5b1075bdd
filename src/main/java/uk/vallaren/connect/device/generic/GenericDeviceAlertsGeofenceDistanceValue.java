/*
 * Seven geofence radius choices, 25m through 3km. The order stays ascending across the change from
 * metres to kilometres, so compareTo still ranks by distance.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsGeofenceDistanceValue {
    R7GenericDeviceValueAlertsGeofenceDistance25m,
    R7GenericDeviceValueAlertsGeofenceDistance50m,
    R7GenericDeviceValueAlertsGeofenceDistance100m,
    R7GenericDeviceValueAlertsGeofenceDistance250m,
    R7GenericDeviceValueAlertsGeofenceDistance1km,
    R7GenericDeviceValueAlertsGeofenceDistance2km,
    R7GenericDeviceValueAlertsGeofenceDistance3km
}
