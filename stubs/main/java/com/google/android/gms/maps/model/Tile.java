/*
 * Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google
 * Play services and cannot run here. Only the members the app calls are written.
 */
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
