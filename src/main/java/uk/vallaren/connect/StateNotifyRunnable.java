/*
 * Passes a connection state and a detail state to the manager's connection listener when run;
 * connectionListener.get() is called without a check, so it must be non-null at that point.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.types.ConnectionState;

class StateNotifyRunnable implements Runnable {
    final BleDeviceManager owner;
    final ConnectionState state;
    final ConnectionState detail;
    StateNotifyRunnable(final BleDeviceManager outer, final ConnectionState state, final ConnectionState detail) {
        owner = outer;
        this.state = state;
        this.detail = detail;
    }

    @Override
    public void run() {
        owner.connectionListener.get().onConnectionStateChanged(state, detail);
    }
}
