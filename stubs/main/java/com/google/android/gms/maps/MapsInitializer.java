/*
 * Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google
 * Play services and cannot run here. Only the members the app calls are written; they draw
 * nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Nothing to initialise; returns 0, Play services' ConnectionResult.SUCCESS.
     */
    public static int initialize(Context context) {
        return 0;
    }
}
