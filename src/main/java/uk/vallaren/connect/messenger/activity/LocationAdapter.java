/*
 * Lists the GPS fixes held by the TigerMessenger singleton, one row per fix, showing the latitude
 * and longitude text and the fix time. Each row view is tagged with its position index, which
 * LocationDeleteListener uses to find the fix to remove.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.coordinate.CoordinateFormat;

class LocationAdapter extends BaseAdapter {
  final Location location;

  private final LayoutInflater inflater;
  private final TigerMessenger messenger;

  public LocationAdapter(Location fragment) {
    super();
    location = fragment;
    inflater = (LayoutInflater) location.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Fetched once; both the count and the rows read getGpsLocations from it.
    messenger = TigerMessenger.getInstance();
  }

  public int getCount() {
    return messenger.getGpsLocations().size();
  }

  public Object getItem(int i) {
    return null;
  }

  public long getItemId(int i) {
    return 0L;
  }

  public View getView(int i, View view, ViewGroup viewgroup) {
    if (view == null) {
      view = inflater.inflate(R.layout.location_row, viewgroup, false);
    }
    android.location.Location fix = messenger.getGpsLocations().get(i);
    // The tag is the index at bind time, so it matches the fix only while the list is unchanged;
    // the delete listener refreshes the view after each removal.
    view.setTag(Integer.valueOf(i));
    // The boolean argument is true for the latitude call and false for the longitude call; the
    // other arguments are the same in both.
    String latitude = CoordinateFormat.formatCoordinate((short) 0, fix.getLatitude(), true, false);
    String longitude = CoordinateFormat.formatCoordinate((short) 0, fix.getLongitude(), false, false);
    TextView positionView = (TextView) view.findViewById(R.id.position);
    TextView timeView = (TextView) view.findViewById(R.id.time);
    positionView.setText((new StringBuilder()).append(latitude).append("   ").append(longitude).toString());
    // fix.getTime is in epoch milliseconds, which is what Date expects.
    timeView.setText(messenger.formatDate(new Date(fix.getTime())));
    return view;
  }
}
