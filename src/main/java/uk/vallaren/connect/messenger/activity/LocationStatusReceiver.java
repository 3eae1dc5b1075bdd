/*
 * Refreshes the location list when a GPS position update broadcast arrives. After a command sent
 * broadcast, it shows an awaiting-fix subtitle in the action bar, which is cleared 1.5 seconds
 * later.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import uk.vallaren.connect.iridium360.R;

class LocationStatusReceiver extends BroadcastReceiver {
  final Location location;

  LocationStatusReceiver(Location fragment) {
    super();
    location = fragment;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("uk.vallaren.connect.TMGpsPositionUpdatedNotification")) {
      location.refreshView();
    }
    if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
      location.getActivity().getActionBar().setSubtitle(location.getText(R.string.request_sent__awaiting_gps_fix));
      // A no-argument Handler posts to the looper of the thread running onReceive;
      // LocationSubtitleResetRunnable clears the subtitle after 1500 ms.
      new Handler().postDelayed(new LocationSubtitleResetRunnable(this), 1500L);
    }
  }
}
