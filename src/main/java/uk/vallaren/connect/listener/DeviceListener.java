/*
 * Receives events from a device as separate callbacks: readings such as battery level with its
 * time, credit balance and location, along with the name, raw data bytes, parameter and lock
 * changes, acknowledged commands, errors and lifecycle signals. The interface keeps no state and
 * fixes no call order, so implementers must cope with these events arriving in any sequence.
 */
package uk.vallaren.connect.listener;

import android.location.Location;

import java.util.Date;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceGroup;
import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.CommandType;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.types.DeviceError;
import uk.vallaren.connect.types.LockState;

/**
 * Callbacks from a device. onConnectionStateChanged gives both the old and new state.
 * onConnected carries the activation and lock state with the device group.
 */
public interface DeviceListener
{
    void onBatteryLevel(int batteryLevel, Date time);
    void onNameReceived(String name);
    void onConnected(DeviceGroup deviceGroup, ActivationState activationState, LockState lockState);
    void onDataReceived(byte[] data);
    void onParameterUpdated(Device device);
    void onCommandAcknowledged(CommandType commandType);
    void onConnectionStateChanged(ConnectionState oldState, ConnectionState newState);
    void onDeviceError(DeviceError error);
    void onLockStateChanged(LockState newLockState);
    void onLocationUpdated(Location location);
    void onCreditBalance(int credits);
    void onReady();
    void onUsageTimeout();
    void onReset();
}
