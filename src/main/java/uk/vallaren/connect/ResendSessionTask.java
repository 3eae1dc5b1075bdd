/*
 * Runnable that, through the TransmitAckTask it holds, asks that task's manager to request a
 * mailbox check.
 */
package uk.vallaren.connect;

import android.util.Log;

class ResendSessionTask implements Runnable {
    final TransmitAckTask owner;

    ResendSessionTask(TransmitAckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "C RSMC");
        owner.owner.requestMailboxCheck();
    }
}
