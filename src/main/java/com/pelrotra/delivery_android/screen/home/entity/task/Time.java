/*
 * A value and label string pair read by Gson from the keys of the same names. Both default to an
 * empty string when a key is absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Time implements Serializable {
    @SerializedName("value")
    @Expose
    private String value="";

    @SerializedName("label")
    @Expose
    private String label="";

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
