// Plain stand-in for a Google Maps SDK marker; equal only to itself.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final List<Marker> mapMarkers;

    /** mapMarkers is the list of the map showing it, which remove() takes it out of. */
    public Marker(LatLng position, BitmapDescriptor icon, List<Marker> mapMarkers) {
        this.position = position;
        this.icon = icon;
        this.mapMarkers = mapMarkers;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null when the default marker is used. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
