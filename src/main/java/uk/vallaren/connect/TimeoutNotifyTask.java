/*
 * Runnable that calls onUsageTimeout on the connection listener, reaching the client through its
 * parent UsageTimeoutTask.
 */
package uk.vallaren.connect;

class TimeoutNotifyTask implements Runnable {

    final UsageTimeoutTask parent;

    TimeoutNotifyTask(UsageTimeoutTask parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.client.connectionListener.get().onUsageTimeout();
    }
}
