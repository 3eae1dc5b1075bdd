/*
 * Delayed task that clears the Advanced screen's action bar subtitle through the status receiver
 * that scheduled it.
 */
package uk.vallaren.connect.messenger.activity;

class SubtitleClearTask implements Runnable {
    final AdvancedStatusReceiver receiver;

    SubtitleClearTask(AdvancedStatusReceiver bReceiver) {
        receiver = bReceiver;
    }

    @Override
    public void run() {
        this.receiver.advanced.getActionBar().setSubtitle(null);
    }
}
