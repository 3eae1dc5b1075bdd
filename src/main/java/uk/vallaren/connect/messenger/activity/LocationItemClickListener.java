/*
 * Turns a tapped GPS fix into message text and opens Compose with it. This happens only when the
 * device manager reports connected and activated, or when the message mode is raw; otherwise the
 * tap does nothing.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.coordinate.CoordinateFormat;

class LocationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final Location location;

  LocationItemClickListener(Location fragment) {
    location = fragment;
  }

  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    TigerMessenger tigermessenger = TigerMessenger.getInstance();
    if (uk.vallaren.connect.BleDeviceManager.getInstance().isConnectedAndActivated() || tigermessenger.getMessageMode() == MessengerMessageMode.MessengerMessageModeRaw) {
      android.location.Location fix = tigermessenger.getGpsLocations().get(i);
      // The text is the formatted latitude, a comma and space, the formatted longitude, a new
      // line, then the fix time from formatDate, using the same format calls as the location rows.
      String message = (new StringBuilder()).append(CoordinateFormat.formatCoordinate((short) 0, fix.getLatitude(), true, false)).append(", ").append(CoordinateFormat.formatCoordinate((short) 0, fix.getLongitude(), false, false)).append("\n").append(tigermessenger.formatDate(new Date(fix.getTime()))).toString();
      Intent intent = new Intent(location.getActivity(), Compose.class);
      // The text is passed to Compose in the MSG extra.
      intent.putExtra("MSG", message);
      location.startActivity(intent);
      location.getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
  }
}
