/*
 * Receives a failed help submission and shows the failure dialog through SubmitFailureRunnable.
 */
package uk.vallaren.connect.messenger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HelpSubmitCallback implements Response.ErrorListener
{
  final Help help;

  HelpSubmitCallback(Help activity)
  {
    help = activity;
  }

  public void onErrorResponse(VolleyError error)
  {
    // Posted with runOnUiThread because dialogs must be shown on the UI thread.
    help.runOnUiThread(new SubmitFailureRunnable(this, error));
  }
}
