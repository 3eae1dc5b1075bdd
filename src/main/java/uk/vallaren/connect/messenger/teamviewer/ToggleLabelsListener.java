/*
 * Click handler that turns the map setup screen's labels on or off.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.view.View;

/**
 * Forwards clicks to the activity's third-button handler.
 */
class ToggleLabelsListener implements View.OnClickListener {
    final MapSetupTask task;

    ToggleLabelsListener(MapSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from the task on each click, so it must be set before the button is
        // used.
        task.activity.toggleLabels();
    }
}
