/*
 * Reply model read by Gson: a "data" object parsed as AvailableData, plus statusCode, status and
 * message.
 */
package com.pelrotra.delivery_android.screen.driving.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableResponse {

    @SerializedName("data")
    @Expose
    private AvailableData data;

    /**
     * Primitive int, so it reads as 0 when the reply has no "statusCode".
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    /**
     * Keeps "" when the reply has no "message" key, as status does.
     */
    @SerializedName("message")
    @Expose
    private String message = "";

    public AvailableData getData() {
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
