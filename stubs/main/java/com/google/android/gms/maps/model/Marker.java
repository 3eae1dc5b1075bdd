/*
 * Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google
 * Play services and cannot run here. Only the members the app calls are written.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    /**
     * The icon is fixed when the marker is made; the real Marker can change it with setIcon.
     */
    private final BitmapDescriptor icon;

    // Made by GoogleMap.addMarker; owner is the map's marker list, which remove() leaves.
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    // Stand-in only: the icon it was made with, for reading back.
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
