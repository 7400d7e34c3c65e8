/*
 * Gson target for a reply with a nested "data" object parsed as UpdateData, plus statusCode,
 * status and message fields.
 */
package com.pelrotra.delivery_android.Entity.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

    @SerializedName("data")
    @Expose
    private UpdateData data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Starts as "" so a reply without this key gives an empty string, not null; message below
     * works the same way.
     */
    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public UpdateData getData() {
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
