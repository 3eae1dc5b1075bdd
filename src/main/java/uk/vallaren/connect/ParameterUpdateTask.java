/*
 * Runnable that delivers a Device to the connection listener's onParameterUpdated callback.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.device.Device;

/**
 * Delivers the Device captured at construction to the connection listener's onParameterUpdated.
 */
class ParameterUpdateTask implements Runnable {
    final BleDeviceManager owner;
    final Device result;

    ParameterUpdateTask(BleDeviceManager owner, Device result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // TigerMessenger reads result.getId() to build its broadcast, so a null result would throw
        // there.
        owner.connectionListener.get().onParameterUpdated(result);
    }
}
