/*
 * Reply model read by Gson: one "data" object parsed as ArrivedData, plus statusCode, status and
 * message.
 */
package com.pelrotra.delivery_android.screen.drag_map_view.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrivedResponse {

    @SerializedName("data")
    @Expose
    private ArrivedData data;

    /**
     * Primitive int: 0 when the reply has no "statusCode".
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

    public ArrivedData getData() {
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
