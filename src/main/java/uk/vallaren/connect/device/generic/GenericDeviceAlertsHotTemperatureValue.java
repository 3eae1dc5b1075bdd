/*
 * Lists the hot-temperature alert settings as nineteen constants, named Minus40 through Plus50 in
 * five-degree steps. Only the name carries a temperature; the constants hold no field. Declaration
 * order runs coldest to hottest, and ordinal() and compareTo keep that order.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsHotTemperatureValue {
    R7GenericDeviceValueAlertsHotTemperatureMinus40,
    R7GenericDeviceValueAlertsHotTemperatureMinus35,
    R7GenericDeviceValueAlertsHotTemperatureMinus30,
    R7GenericDeviceValueAlertsHotTemperatureMinus25,
    R7GenericDeviceValueAlertsHotTemperatureMinus20,
    R7GenericDeviceValueAlertsHotTemperatureMinus15,
    R7GenericDeviceValueAlertsHotTemperatureMinus10,
    R7GenericDeviceValueAlertsHotTemperatureMinus5,
    /**
     * Zero is ordinal 8. Ordinal n names -40 + 5n: for example, ordinal 12 is Plus20.
     */
    R7GenericDeviceValueAlertsHotTemperatureZero,
    R7GenericDeviceValueAlertsHotTemperaturePlus5,
    R7GenericDeviceValueAlertsHotTemperaturePlus10,
    R7GenericDeviceValueAlertsHotTemperaturePlus15,
    R7GenericDeviceValueAlertsHotTemperaturePlus20,
    R7GenericDeviceValueAlertsHotTemperaturePlus25,
    R7GenericDeviceValueAlertsHotTemperaturePlus30,
    R7GenericDeviceValueAlertsHotTemperaturePlus35,
    R7GenericDeviceValueAlertsHotTemperaturePlus40,
    R7GenericDeviceValueAlertsHotTemperaturePlus45,
    R7GenericDeviceValueAlertsHotTemperaturePlus50
}
