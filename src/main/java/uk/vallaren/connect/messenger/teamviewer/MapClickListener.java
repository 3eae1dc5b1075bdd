package uk.vallaren.connect.messenger.teamviewer;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.i {
    final TeamViewer activity;

    MapClickListener(TeamViewer activity) {
        this.activity = activity;
    }

    /**
     * A tap anywhere on the map closes the details.
     */
    @Override
    public void a(LatLng arg0) {
        activity.hideDetails();
    }
}
