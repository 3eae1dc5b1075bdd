package uk.vallaren.connect.messenger.teamviewer;

class MarkerClickListener implements com.google.android.gms.maps.h {
    final TeamViewer activity;

    MarkerClickListener(TeamViewer activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.maps.model.e marker) {
        MarkerInfo mi = activity.markerInfos.get(marker);
        if (mi != null) {
            activity.hideDetails();
            activity.showDetails(mi);
        }
    }
}
