/*
 * Tapping a marker's info window looks up that marker's MarkerInfo. For a known marker it clears
 * the current labels and adds distance labels for it.
 */
package uk.vallaren.connect.messenger.teamviewer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnInfoWindowClickListener {
    final TeamViewer activity;

    MarkerClickListener(TeamViewer activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkerInfo mi = activity.markerTeams.get(marker);
        // Markers not found in markerTeams are ignored.
        if (mi != null) {
            activity.clearLabels();
            activity.addDistanceLabels(mi);
        }
    }
}
