/*
 * Six serial baud-rate choices from 4800 to 115200, declared in ascending order, so a higher
 * ordinal names a faster rate.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceExternalBaudRateValue {
    R7GenericDeviceValueExternalBaudRate4800,
    R7GenericDeviceValueExternalBaudRate9600,
    R7GenericDeviceValueExternalBaudRate19200,
    R7GenericDeviceValueExternalBaudRate38400,
    R7GenericDeviceValueExternalBaudRate57600,
    R7GenericDeviceValueExternalBaudRate115200
}
