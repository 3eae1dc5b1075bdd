package uk.vallaren.connect.messenger.activity;

import com.a.a.C;
import com.a.a.w;

/**
 * Posts failures to the UI thread, since the dialog that reports them cannot be built from a
 * background thread.
 */
class HelpSubmitCallback implements w
{
  final Help help;

  HelpSubmitCallback(Help activity)
  {
    help = activity;
  }

  public void a(C error)
  {
    help.runOnUiThread(new SubmitFailureRunnable(this, error));
  }
}
