/*
 * Gson model pairing a location with a viewport; either getter returns null when its JSON key is
 * missing.
 */
package com.pelrotra.delivery_android.Entity.convert_address;

import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("location")
    private Location location;
    @SerializedName("viewport")
    private Viewport viewport;

    public Viewport getViewport() {
        return viewport;
    }

    public Location getLocation() {
        return location;
    }
}
