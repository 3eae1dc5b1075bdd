/*
 * Nine GPRS configuration parameters; ordinal follows declaration order, from ApnName at 0 to
 * ApnPassword at 8.
 */
package uk.vallaren.connect.device.generic;

public enum GprsParameter {
    R7GenericDeviceGprsParameterApnName,
    R7GenericDeviceGprsParameterEndpointAddress1,
    R7GenericDeviceGprsParameterEndpointAddress2,
    R7GenericDeviceGprsParameterEndpointAddress3,
    R7GenericDeviceGprsParameterEndpointPort1,
    R7GenericDeviceGprsParameterEndpointPort2,
    R7GenericDeviceGprsParameterEndpointPort3,
    R7GenericDeviceGprsParameterApnUsername,
    R7GenericDeviceGprsParameterApnPassword,
}
