/*
 * Error kinds delivered to DeviceListener.onDeviceError, in this declaration order.
 */
package uk.vallaren.connect.types;

public enum DeviceError
{
    R7DeviceErrorFailedToConnect,
    R7DeviceErrorWriteTimeout,
    R7DeviceErrorBluetoothError,
    R7DeviceErrorLostConnetion,
    R7DeviceErrorNoCredit,
    R7DeviceErrorStateError
};
