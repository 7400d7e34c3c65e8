/*
 * Read-only Gson entity for the "data" part of OnlineResponse.
 */
package com.pelrotra.delivery_android.screen.home.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineData {

    @SerializedName("affectedRows")
    @Expose
    private int affectedRows;

    /**
     * isActive is an int, not a boolean, so the JSON must carry a number here. A missing key
     * yields 0.
     */
    @SerializedName("isActive")
    @Expose
    private int isActive;

    public int getIsActive() {
        return isActive;
    }

    public int getAffectedRows() {
        return affectedRows;
    }
}
