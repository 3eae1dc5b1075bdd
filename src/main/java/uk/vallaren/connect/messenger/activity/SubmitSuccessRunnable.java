/*
 * Shows a dialog telling the user their details were submitted, with the help activity reached
 * through HelpResultCallback as its context; the OK button has no listener and only closes the
 * dialog.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;

import uk.vallaren.connect.iridium360.R;

class SubmitSuccessRunnable implements Runnable {
  final HelpResultCallback parent;

  SubmitSuccessRunnable(HelpResultCallback submitter) {
    parent = submitter;
  }

  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(parent.help);
    builder.setTitle(parent.help.getText(R.string.send_info));
    builder.setMessage(parent.help.getText(R.string.your_details_have_been_submitted));
    builder.setNegativeButton(parent.help.getText(R.string.ok), null);
    builder.create().show();
  }
}
