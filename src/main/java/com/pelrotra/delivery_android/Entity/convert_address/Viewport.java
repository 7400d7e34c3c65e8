/*
 * Gson model for a viewport's southwest and northeast corners, read from matching JSON keys; a
 * missing key leaves its getter returning null.
 */
package com.pelrotra.delivery_android.Entity.convert_address;

import com.google.gson.annotations.SerializedName;

public class Viewport {

    @SerializedName("southwest")
    private Southwest southwest;
    @SerializedName("northeast")
    private Northeast northeast;

    public Southwest getSouthwest() {
        return southwest;
    }

    public Northeast getNortheast() {
        return northeast;
    }
}
