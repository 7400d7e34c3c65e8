/*
 * Holds the "value" and "label" strings of a JSON time object; it is Serializable so that an
 * AcceptTasks holding it can itself be serialized.
 */
package com.pelrotra.delivery_android.screen.home.adapter.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Time implements Serializable {
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("label")
    @Expose
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
