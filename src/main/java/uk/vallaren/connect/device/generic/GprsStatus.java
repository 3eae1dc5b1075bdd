/*
 * Eight GPRS status values in a fixed order; ordinal runs from Gsm at 0 to Lte at 7.
 */
package uk.vallaren.connect.device.generic;

public enum GprsStatus {
    R7GenericDeviceValueGprsStatusGsm,
    R7GenericDeviceValueGprsStatusGsmCompact,
    R7GenericDeviceValueGprsStatusUmts,
    R7GenericDeviceValueGprsStatusGsmEdge,
    R7GenericDeviceValueGprsStatusUmtsHsdpa,
    R7GenericDeviceValueGprsStatusUmtsHsupa,
    R7GenericDeviceValueGprsStatusUmtsHsdpaHsupa,
    R7GenericDeviceValueGprsStatusLte,
}
