/*
 * Wraps the location screen's refreshView in a Runnable so it can be posted or run later.
 */
package uk.vallaren.connect.messenger.activity;

class LocationRefreshRunnable implements Runnable {
  final Location location;

  LocationRefreshRunnable(Location fragment) {
    location = fragment;
  }

  public void run() {
    location.refreshView();
  }
}
