/*
 * Holds the boolean "present" flag, which Gson fills from the JSON key of the same name and
 * exposes only through a getter.
 */
package com.pelrotra.delivery_android.screen.drag_map_view.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrivedData {
    @SerializedName("present")
    @Expose
    private boolean present;

    public boolean getPresent() {
        return present;
    }
}
