/*
 * One property row of a package as a key/value String pair; both stay "" when the JSON omits them.
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropItem {
    @SerializedName("key")
    @Expose
    private String key = "";

    @SerializedName("value")
    @Expose
    private String value = "";

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
