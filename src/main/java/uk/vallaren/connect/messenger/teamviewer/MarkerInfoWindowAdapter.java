/*
 * Builds the inner view of a marker's info window from the activity's markerTeams map, showing the
 * team name, the fix coordinates and the fix time in UTC. Because getInfoWindow returns null, the
 * map keeps its default frame and asks getInfoContents for the inner view.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Date;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.PositionFix;
import uk.vallaren.coordinate.CoordinateFormat;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    LayoutInflater inflater;
    final TeamViewer activity;

    MarkerInfoWindowAdapter(TeamViewer activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The inflater is fetched on first use and reused for every later window.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated on each call, so no text carries over from one marker to the
        // next.
        View v = inflater.inflate(R.layout.map_info_window, null, false);
        TextView tv_team = (TextView) v.findViewById(R.id.team);
        TextView tv_time = (TextView) v.findViewById(R.id.time);
        TextView tv_coord = (TextView) v.findViewById(R.id.coordinates);
        // The distance field is set only for an unknown marker. Otherwise it keeps the text from
        // the layout.
        TextView tv_dist = (TextView) v.findViewById(R.id.showDistance);

        // A marker missing from markerTeams gets all four fields blanked.
        MarkerInfo mi = activity.markerTeams.get(marker);
        if (mi != null) {
            PositionFix pf = mi.getLocation();
            tv_team.setText(mi.getName());

            if (pf != null) {
                // Both axes use format 0. The first flag is true for latitude and false for
                // longitude.
                tv_coord.setText(CoordinateFormat.formatCoordinate((short) 0, pf.getLatitude(), true, false)
                        + ", " + CoordinateFormat.formatCoordinate((short) 0, pf.getLongitude(), false, false));

                // The age is taken as minutes back from the time value. For example, an
                // age of 5 subtracts 300000 ms.
                Date d = new Date(pf.getTime() - (pf.getAge() * 60 * 1000));
                tv_time.setText(TigerMessenger.getInstance().formatUtcDateTime(d));
            }
        } else {
            tv_team.setText("");
            tv_time.setText("");
            tv_coord.setText("");
            tv_dist.setText("");
        }

        return v;
    }
}
