package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * lat and lng are numbers written as Strings; they are "" when the address has no position yet.
 */
public class Addr {
    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("lat")
    @Expose
    private String lat = "";

    @SerializedName("lng")
    @Expose
    private String lng = "";

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
