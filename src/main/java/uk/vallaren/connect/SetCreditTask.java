package uk.vallaren.connect;

/**
 * Hands the credit value to the connection listener's onCreditBalance callback.
 */
class SetCreditTask implements Runnable {
    final BleDeviceManager owner;
    final int credit;

    SetCreditTask(BleDeviceManager owner, int credit) {
        this.owner = owner;
        this.credit = credit;
    }

    @Override
    public void run() {
        owner.connectionListener.get().onCreditBalance(credit);
    }
}
