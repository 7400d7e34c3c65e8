/*
 * Gson-mapped payload of a profile-update reply, holding the server's "affectedRows" count.
 */
package com.pelrotra.delivery_android.screen.edit_profile.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateData {

    @SerializedName("affectedRows")
    @Expose
    private int affectedRows;
}
