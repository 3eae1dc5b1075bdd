/*
 * Shows a failure dialog with an OK button on the help screen for a failed submission, then logs
 * the Volley error. HelpSubmitCallback runs it on the UI thread.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.android.volley.VolleyError;

import uk.vallaren.connect.iridium360.R;

class SubmitFailureRunnable
  implements Runnable
{
  final VolleyError result;
  final HelpSubmitCallback listener;

  SubmitFailureRunnable( HelpSubmitCallback callback, VolleyError error)
  {
    listener = callback;
    result = error;
  }

  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(listener.help);
    builder.setTitle(listener.help.getText(R.string.send_info));
    builder.setMessage(listener.help.getText(R.string.there_was_a_problem_submitting_your_details_please_try_again));
    builder.setNegativeButton(listener.help.getText(R.string.ok), null);
    builder.create().show();
    // Only the error's string form is logged, under the HELP tag, after the dialog is shown.
    Log.i("HELP", result.toString());
  }
}
