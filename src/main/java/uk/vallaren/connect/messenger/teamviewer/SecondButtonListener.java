package uk.vallaren.connect.messenger.teamviewer;

import android.view.View;

/**
 * Forwards clicks to the activity's second-button handler.
 */
class SecondButtonListener implements View.OnClickListener {
    final MapSetupTask task;

    SecondButtonListener(MapSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.showNextTag();
    }
}
