/*
 * One element of the "results" array, read by Gson: name and "formatted_address" strings plus
 * nested "geometry" and "opening_hours" objects as Geometry and OpeningHours; any absent key
 * leaves its field null.
 */
package com.pelrotra.delivery_android.Entity.convert_address;

import com.google.gson.annotations.SerializedName;

public class ResultsItem {

    @SerializedName("name")
    private String name;
    @SerializedName("formatted_address")
    private String formattedAddress;
    @SerializedName("geometry")
    private Geometry geometry;
    @SerializedName("opening_hours")
    private OpeningHours openingHours;

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }
}
