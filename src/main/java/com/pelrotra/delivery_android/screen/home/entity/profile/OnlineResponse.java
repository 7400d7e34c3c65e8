/*
 * Gson envelope for an online-status call. It holds OnlineData under "data" plus statusCode,
 * status and message.
 */
package com.pelrotra.delivery_android.screen.home.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineResponse {

    @SerializedName("data")
    @Expose
    private OnlineData data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    /**
     * The JSON key "message" maps to the field msg. The field can be renamed, but the annotation
     * value must stay "message" or parsing stops filling it.
     */
    @SerializedName("message")
    @Expose
    private String msg = "";

    public OnlineData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
