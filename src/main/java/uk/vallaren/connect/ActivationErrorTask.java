/*
 * Runnable that, when run, reports the error-state activation error to the activation listener
 * held by the manager.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ActivationError;

class ActivationErrorTask implements Runnable {
    final BleDeviceManager owner;

    ActivationErrorTask(BleDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activationListener.get().onActivationError(ActivationError.R7ActivationErrorState);
    }
}
