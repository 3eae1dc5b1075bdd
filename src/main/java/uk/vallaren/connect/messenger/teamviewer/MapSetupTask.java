package uk.vallaren.connect.messenger.teamviewer;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;

/**
 * Sets up the map screen. The activity fields are filled in order, because each later step reads
 * the ones before it.
 */
class MapSetupTask implements Runnable {
    final TeamViewer activity;
    final Bundle savedState;

    MapSetupTask(TeamViewer activity, Bundle savedInstanceState) {
        this.activity = activity;
        savedState = savedInstanceState;
    }

    @Override
    public void run() {
        activity.fragmentManager = activity.f();
        SupportMapFragment map = (SupportMapFragment) activity.fragmentManager.a(R.id.map);
        activity.googleMap = map.K();

        // Without a map there is nothing to show, so the dialog's only button leaves the screen.
        if (activity.googleMap == null) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Google Play")
                    .setMessage("Please ensure you have Google Play installed")
                    .setNegativeButton("Ok", new BackPressDialogListener(this))
                    .create();
            dialog.show();

        } else {
            activity.googleMap.a(0);

            // The buttons are wired only once a map exists.
            activity.firstButton.setOnClickListener(new FirstButtonListener(this));
            activity.secondButton.setOnClickListener(new SecondButtonListener(this));
            activity.thirdButton.setOnClickListener(new ThirdButtonListener(this));

            // Data is loaded only on first creation. A restored instance skips loading, populating
            // and refreshing.
            if (savedState == null) {
                activity.event = activity.eventStore.findEventForTeam(activity.teamId);
                if (activity.event != null) {
                    // The title starts as the event name and becomes "event  -  team" only when
                    // the team is found. The contact is looked up only in that case.
                    activity.getActionBar().setTitle(activity.event.getName());
                    activity.team = activity.event.findTeam(activity.teamId);
                    if (activity.team != null) {
                        activity.getActionBar().setTitle(activity.event.getName() + "  -  " + activity.team.getName());
                        activity.teamContact = TigerMessenger.getInstance().findContact(activity.teamId);
                    }
                }

                // These run even when no event was found.
                activity.populateMap();
                activity.refreshPositions();
            }
        }
    }
}
