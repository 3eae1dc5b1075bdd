package uk.vallaren.connect.messenger.teamviewer;

import android.graphics.Color;
import android.graphics.Path;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;

import uk.vallaren.overlay.PathTileProvider;

class DrawRouteTask implements Runnable {
    final TeamViewer activity;
    final Path path;

    DrawRouteTask(TeamViewer activity, Path path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {

        // Passing the screen density lets the tile provider scale its drawing to the display.
        float f = activity.getResources().getDisplayMetrics().density;
        PathTileProvider mProvider = new PathTileProvider(path, f);
        activity.googleMap.a(new TileOverlayOptions().a(mProvider).a(0.0F));

        // An empty route adds no polyline. The tile overlay is still added.
        if (activity.event.getRoute().size() > 0) {
            PolylineOptions pl = new PolylineOptions().b(1.0F).a(Color.RED).a(4.0F);
            for (LatLng ll : (ArrayList<LatLng>) activity.event.getRoute()) {
                pl.a(ll);
            }
            activity.googleMap.a(pl);
        }

        // The route is marked as drawn before the dialog closes. Setting the dialog to null
        // afterwards stops a later run from dismissing it again.
        activity.setRouteDrawn(true);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
