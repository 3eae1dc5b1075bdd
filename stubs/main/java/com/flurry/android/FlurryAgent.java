/*
 * No-op stand-in for the analytics service (Flurry's FlurryAgent), whose served SDK has no
 * onStartSession(Context, String) and would try the network with a placeholder key. Only the two
 * members Home calls are written; they record and send nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
