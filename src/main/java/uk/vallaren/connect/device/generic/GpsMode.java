/*
 * GPS modes: 2D at ordinal 0, 3D at 1, Unknown at 2.
 */
package uk.vallaren.connect.device.generic;

public enum GpsMode {
    R7GenericDeviceValueGPSMode2D,
    R7GenericDeviceValueGPSMode3D,
    R7GenericDeviceValueGPSModeUnknown
}
