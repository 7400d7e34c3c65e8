/*
 * Reply listing an order's packages: each DataItem in "data" holds its property and option rows,
 * alongside statusCode, status and message.
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageResponse {

    /**
     * Unlike the lists inside DataItem, this list has no default, so it is null when "data" is
     * absent.
     */
    @SerializedName("data")
    @Expose
    private List<DataItem> data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public List<DataItem> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
