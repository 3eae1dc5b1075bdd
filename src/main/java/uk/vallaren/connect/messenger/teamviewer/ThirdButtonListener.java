package uk.vallaren.connect.messenger.teamviewer;

import android.view.View;

/**
 * Forwards clicks to the activity's third-button handler.
 */
class ThirdButtonListener implements View.OnClickListener {
    final MapSetupTask task;

    ThirdButtonListener(MapSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.toggleLabels();
    }
}
