/*
 * How an alert is signalled: none, audible, visual, or Both, the last at ordinal 3.
 */
package uk.vallaren.connect.device.generic;

public enum GenericDeviceAlertsNotifyValue {
    R7GenericDeviceValueAlertsNotifyNone,
    R7GenericDeviceValueAlertsNotifyAudible,
    R7GenericDeviceValueAlertsNotifyVisual,
    R7GenericDeviceValueAlertsNotifyBoth
}
