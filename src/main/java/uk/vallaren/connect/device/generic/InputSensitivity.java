/*
 * Input sensitivity settings in declaration order: Fast0123 at ordinal 0 through AllSlow at 4.
 */
package uk.vallaren.connect.device.generic;

public enum InputSensitivity {
    R7GenericDeviceValueInputSensitivityFast0123,
    R7GenericDeviceValueInputSensitivityFast012,
    R7GenericDeviceValueInputSensitivityFast01,
    R7GenericDeviceValueInputSensitivityFast0,
    R7GenericDeviceValueInputSensitivityAllSlow,
}
