/*
 * Three external-power modes: unlimited, limited, and unlimited with activation. valueOf accepts
 * each constant name only exactly as declared.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceExternalPowerAvailabilityValue {
    R7GenericDeviceValueExternalPowerAvailiabilityUnlimited,
    R7GenericDeviceValueExternalPowerAvailiabilityLimited,
    R7GenericDeviceValueExternalPowerAvailiabilityUnlimitedActivate
}
