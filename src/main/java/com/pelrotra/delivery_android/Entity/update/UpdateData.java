/*
 * Gson model carrying an affectedRow count from a server reply; a missing key yields zero.
 */
package com.pelrotra.delivery_android.Entity.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateData {
    @SerializedName("affectedRow")
    @Expose
    private int affectedRow;

    public int getAffectedRow() {
        return affectedRow;
    }
}
