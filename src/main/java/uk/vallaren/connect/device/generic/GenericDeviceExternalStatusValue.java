/*
 * Selects the external port mode: Off at ordinal 0, then eight named modes from NMEA onward. The
 * constants hold no data, so only the name and the ordinal identify a mode.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceExternalStatusValue {
    R7GenericDeviceValueExternalStatusOff,
    R7GenericDeviceValueExternalStatusNMEA,
    R7GenericDeviceValueExternalStatusHydrosphere,
    R7GenericDeviceValueExternalStatusSerialApi,
    R7GenericDeviceValueExternalStatusMaximet,
    R7GenericDeviceValueExternalStatusMaximetGmx200,
    R7GenericDeviceValueExternalStatusWave,
    R7GenericDeviceValueExternalStatusVWTP3,
    /**
     * This last constant, ordinal 8, has a name prefix unlike the rest. valueOf must be given it
     * exactly as written here.
     */
    DeviceCapabilityTypeDaliaFPSO
}
