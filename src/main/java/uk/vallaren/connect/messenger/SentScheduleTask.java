package uk.vallaren.connect.messenger;

import android.util.Log;

class SentScheduleTask implements Runnable {
    final TigerMessenger messenger;


    SentScheduleTask(final TigerMessenger messenger) {
        this.messenger = messenger;
    }


    /**
     * Always uses the plain request, whatever the user mode, unlike RequestMessagesTask.
     */
    @Override
    public void run() {
        Log.i("TigerMessenger", "RURM SENT SCHED RUN");

        this.messenger.connection.requestMessages();
    }
}
