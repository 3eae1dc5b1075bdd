/*
 * Five activity-sense modes in declaration order: Off at ordinal 0, On 1, Bump 2, Sog 3,
 * BumpAndSog 4.
 */
package uk.vallaren.connect.device.generic;

public enum TrackingActivitySenseStatus {
    R7GenericDeviceValueTrackingActivitySenseStatusOff,
    R7GenericDeviceValueTrackingActivitySenseStatusOn,
    R7GenericDeviceValueTrackingActivitySenseStatusBump,
    R7GenericDeviceValueTrackingActivitySenseStatusSog,
    R7GenericDeviceValueTrackingActivitySenseStatusBumpAndSog,
}
