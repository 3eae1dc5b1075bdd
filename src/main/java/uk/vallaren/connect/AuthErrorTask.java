/*
 * Runnable that reports ActivationError.R7ActivationErrorAuthentication to the listener obtained
 * from the client's activationListener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class AuthErrorTask implements Runnable {

    final BleDeviceManager client;

    AuthErrorTask(BleDeviceManager client){
        this.client = client;
    }

    @Override
    public void run() {
        this.client.activationListener.get().onActivationError(ActivationError.R7ActivationErrorAuthentication);
    }
}
