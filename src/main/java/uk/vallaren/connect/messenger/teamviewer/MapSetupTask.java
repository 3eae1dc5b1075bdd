/*
 * Sets up the team map screen when the activity runs it. It gets the map from the layout's map
 * fragment. Without a map it shows a Google Play notice whose button backs out of the screen.
 * Otherwise it wires the back, forward and labels buttons, and on a fresh start it looks up the
 * race, group and contact from the tag id before configuring the map, loading the shapefile and
 * refreshing.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;

class MapSetupTask implements Runnable {
    final TeamViewer activity;
    final Bundle savedState;

    MapSetupTask(TeamViewer activity, Bundle savedInstanceState) {
        this.activity = activity;
        savedState = savedInstanceState;
    }

    @Override
    public void run() {
        activity.fragmentManager = activity.getSupportFragmentManager();
        SupportMapFragment map = (SupportMapFragment) activity.fragmentManager.findFragmentById(R.id.map);
        // A null map sends control to the notice path below, where no buttons are wired and no map
        // setup runs.
        activity.map = map.getMap();

        if (activity.map == null) {
            // The loading dialog would otherwise stay open behind this one.
            activity.loadingDialog.dismiss();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Google Play")
                    .setMessage("Please ensure you have Google Play installed")
                    .setNegativeButton("Ok", new BackPressDialogListener(this))
                    .create();
            dialog.show();

        } else {
            // MAP_TYPE_NONE turns off the base map, so only the overlays and polylines added later
            // are shown.
            activity.map.setMapType(GoogleMap.MAP_TYPE_NONE);

            // Each listener is given this task and reaches the activity through it.
            activity.goBackButton.setOnClickListener(new PreviousTagListener(this));
            activity.goForwardButton.setOnClickListener(new NextTagListener(this));
            activity.teamsButton.setOnClickListener(new ToggleLabelsListener(this));

            // When a saved state is present, none of the race lookup, map configuration, shapefile
            // loading or refresh runs here.
            if (savedState == null) {
                activity.race = activity.raceCache.findGroup(activity.tagId);
                if (activity.race != null) {
                    // The title starts as the race name and becomes "race  -  group" only when
                    // the group is found. The contact is looked up only in that case.
                    activity.getActionBar().setTitle(activity.race.getName());
                    activity.tag = activity.race.findSeries(activity.tagId);
                    if (activity.tag != null) {
                        activity.getActionBar().setTitle(activity.race.getName() + "  -  " + activity.tag.getName());
                        activity.teamContact = TigerMessenger.getInstance().findContact(activity.tagId);
                    }
                }

                // These run even when no race was found.
                activity.configureMap();
                activity.loadShapefile();
                activity.refresh(true);
            }
        }
    }
}
