/*
 * Gson-mapped payload of a phone-check reply, carrying only the numeric "count" value read through
 * getCount.
 */
package com.pelrotra.delivery_android.screen.edit_profile.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPhoneData {

    @SerializedName("count")
    @Expose
    private int count;

    public int getCount() {
        return count;
    }
}
