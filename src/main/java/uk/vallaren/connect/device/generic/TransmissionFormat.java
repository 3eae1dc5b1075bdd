/*
 * Transmission formats: Standard at ordinal 0, Compact 1, Aes 2.
 */
package uk.vallaren.connect.device.generic;

public enum TransmissionFormat {
    R7GenericDeviceValueTransmissionFormatStandard,
    R7GenericDeviceValueTransmissionFormatCompact,
    R7GenericDeviceValueTransmissionFormatAes,
}
