/*
 * Tapping anywhere on the map itself, not on a marker, clears the labels the activity is showing.
 */
package uk.vallaren.connect.messenger.teamviewer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener {
    final TeamViewer activity;

    MapClickListener(TeamViewer activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng arg0) {
        activity.clearLabels();
    }
}
