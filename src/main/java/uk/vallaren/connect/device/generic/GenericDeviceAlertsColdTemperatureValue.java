/*
 * Lists the cold-temperature alert settings as nineteen constants, named Minus40 up to Plus50 in
 * steps of five. The enum stores no number, so any numeric meaning comes from the name alone.
 * Ordinal() and compareTo follow this declaration order, so a colder name always ranks lower.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsColdTemperatureValue {
    R7GenericDeviceValueAlertsColdTemperatureMinus40,
    R7GenericDeviceValueAlertsColdTemperatureMinus35,
    R7GenericDeviceValueAlertsColdTemperatureMinus30,
    R7GenericDeviceValueAlertsColdTemperatureMinus25,
    R7GenericDeviceValueAlertsColdTemperatureMinus20,
    R7GenericDeviceValueAlertsColdTemperatureMinus15,
    R7GenericDeviceValueAlertsColdTemperatureMinus10,
    R7GenericDeviceValueAlertsColdTemperatureMinus5,
    /**
     * Zero sits at ordinal 8. Ordinal n names -40 + 5n, so Minus40 is 0 and Plus50 is 18.
     */
    R7GenericDeviceValueAlertsColdTemperatureZero,
    R7GenericDeviceValueAlertsColdTemperaturePlus5,
    R7GenericDeviceValueAlertsColdTemperaturePlus10,
    R7GenericDeviceValueAlertsColdTemperaturePlus15,
    R7GenericDeviceValueAlertsColdTemperaturePlus20,
    R7GenericDeviceValueAlertsColdTemperaturePlus25,
    R7GenericDeviceValueAlertsColdTemperaturePlus30,
    R7GenericDeviceValueAlertsColdTemperaturePlus35,
    R7GenericDeviceValueAlertsColdTemperaturePlus40,
    R7GenericDeviceValueAlertsColdTemperaturePlus45,
    R7GenericDeviceValueAlertsColdTemperaturePlus50
}
