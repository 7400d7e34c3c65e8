/*
 * Gson model whose open_now flag reads false when the key is missing.
 */
package com.pelrotra.delivery_android.Entity.convert_address;

import com.google.gson.annotations.SerializedName;

public class OpeningHours {

    @SerializedName("open_now")
    private boolean openNow;

    public boolean isOpenNow() {
        return openNow;
    }
}
