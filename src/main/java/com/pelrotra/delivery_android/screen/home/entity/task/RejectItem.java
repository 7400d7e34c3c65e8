package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reject reason. id 0 means "no reason chosen" in the reject dialog.
 */
public class RejectItem {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("desc")
    @Expose
    private String desc = "";

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
