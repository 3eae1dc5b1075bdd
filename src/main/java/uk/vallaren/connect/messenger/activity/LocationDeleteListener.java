/*
 * Removes a swiped-away GPS fix from the TigerMessenger list and through removeLocation, then
 * refreshes the location view.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.ListView;

import uk.vallaren.connect.messenger.DismissCallbacks;
import uk.vallaren.connect.messenger.TigerMessenger;

class LocationDeleteListener implements DismissCallbacks {
  final Location location;

  LocationDeleteListener(Location fragment) {
    location = fragment;
  }

  public void onItemsDismissed(ListView listview, int[] ai) {
  }

  public void onItemDismissed(ListView listview, Object obj) {
    TigerMessenger tigermessenger = TigerMessenger.getInstance();
    // obj is the Integer index tag set by LocationAdapter; it is unboxed to pick the fix by
    // position.
    android.location.Location fix = tigermessenger.getGpsLocations().get((Integer) obj);
    // Removed by object, so the first equal fix in the list is the one taken out.
    tigermessenger.getGpsLocations().remove(fix);
    tigermessenger.removeLocation(fix);
    location.refreshView();
  }

  public boolean canDismiss(int i) {
    return true;
  }
}
