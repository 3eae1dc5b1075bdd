/*
 * Draws the route on the map: a tile overlay drawn from the given path, scaled by screen density,
 * and then a red course polyline above it. It then marks the route as drawn and closes any loading
 * dialog that is still open.
 */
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

        PathTileProvider mProvider = new PathTileProvider(path, activity.getResources().getDisplayMetrics().density);
        // zIndex 0 keeps the path tiles beneath the course polyline, which uses zIndex 1.
        activity.map.addTileOverlay(new TileOverlayOptions().tileProvider(mProvider).zIndex(0.0F));

        // With an empty course no polyline is added, but the route is still marked drawn and the
        // dialog is still closed.
        if (activity.race.getCourse().size() > 0) {
            PolylineOptions pl = new PolylineOptions().zIndex(1.0F).color(Color.RED).width(4.0F);
            for (LatLng ll : (ArrayList<LatLng>) activity.race.getCourse()) {
                pl.add(ll);
            }
            activity.map.addPolyline(pl);
        }

        activity.setRouteDrawn(true);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
