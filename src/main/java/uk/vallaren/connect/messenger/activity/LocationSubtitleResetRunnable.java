/*
 * Clears the action bar subtitle of the location screen's activity; LocationStatusReceiver posts
 * it 1.5 seconds after setting that subtitle.
 */
package uk.vallaren.connect.messenger.activity;

class LocationSubtitleResetRunnable implements Runnable {
  final LocationStatusReceiver receiver;

  LocationSubtitleResetRunnable(LocationStatusReceiver statusReceiver) {
    receiver = statusReceiver;
  }

  public void run() {
    receiver.location.getActivity().getActionBar().setSubtitle(null);
  }
}
