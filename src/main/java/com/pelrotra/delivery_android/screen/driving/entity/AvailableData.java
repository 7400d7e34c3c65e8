/*
 * Gson-mapped reply data with two integer fields, affectedRows and isAvailable, both read-only
 * through getters.
 */
package com.pelrotra.delivery_android.screen.driving.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableData {

    @SerializedName("affectedRows")
    @Expose
    private int affectedRows;

    /**
     * The availability flag arrives as an int rather than a boolean.
     */
    @SerializedName("isAvailable")
    @Expose
    private int isAvailable;

    public int getAffectedRows() {
        return affectedRows;
    }

    public int getIsAvailable(){
        return isAvailable;
    }
}
