/*
 * Volley success listener for a diagnostics upload. It casts the response to a byte array, then
 * posts `SubmitSuccessRunnable` to the help activity's UI thread, since Volley listeners need not
 * run there.
 */
package uk.vallaren.connect.messenger.activity;

class HelpResultCallback implements com.android.volley.Response.Listener {
    final Help help;

    HelpResultCallback(Help help) {
        this.help = help;
    }

    @Override
    public void onResponse(Object result) {
        onDiagnosticsSent((byte[]) result);
    }

    public void onDiagnosticsSent(byte[] result) {
        help.runOnUiThread(new SubmitSuccessRunnable(this));
    }
}
