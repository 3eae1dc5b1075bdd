/*
 * Fix-count choices in declaration order; ordinal is not the count: 5Fix is 1, 20Fix is 3, Unknown
 * is 4.
 */
package uk.vallaren.connect.device.generic;

public enum GpsFixCount {
    R7GenericDeviceValueGPSFixesbeforeaccept1Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept5Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept10Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept20Fix,
    R7GenericDeviceValueGPSFixesbeforeacceptUnknown,
}
