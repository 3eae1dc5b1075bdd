/*
 * Click handler that moves the map setup screen to its next tag.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.view.View;

/**
 * Forwards clicks to the activity's second-button handler.
 */
class NextTagListener implements View.OnClickListener {
    final MapSetupTask task;

    NextTagListener(MapSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from the task on each click, so it must be set before the button is
        // used.
        task.activity.showNextTag();
    }
}
