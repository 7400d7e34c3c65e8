package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * lat and lng are numbers written as Strings; they are "" when the address has no position yet.
 */
public class Addr implements Serializable {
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

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
