/*
 * On every tab switch, rebuilds the options menu for the new tab and refreshes the tab badges.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.TabHost;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {
  final Home home;

  HomeTabChangeListener(Home activity) {
    home = activity;
  }

  public void onTabChanged(String s) {
    home.invalidateOptionsMenu();
    home.updateTabBadges();
  }
}
