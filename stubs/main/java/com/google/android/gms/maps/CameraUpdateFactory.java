/*
 * Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google
 * Play services and cannot run here. Only the members the app calls are written.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * The padding and zoom are dropped in this stub, unlike Google Maps, which applies both.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(null, latLng);
    }
}
