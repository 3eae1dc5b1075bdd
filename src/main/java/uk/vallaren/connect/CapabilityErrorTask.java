/*
 * Runnable that reports ActivationError.R7ActivationErrorCapability to the listener obtained from
 * the client's activationListener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class CapabilityErrorTask implements Runnable {

    final BleDeviceManager client;

    CapabilityErrorTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.activationListener.get().onActivationError(ActivationError.R7ActivationErrorCapability);

    }
}
