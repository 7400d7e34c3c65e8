/*
 * Reply to accepting a task, filled by Gson: an AcceptData object under "data" plus statusCode,
 * status and message.
 */
package com.pelrotra.delivery_android.screen.home.adapter.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptTaskResponse {

    /**
     * Stays null when the reply has no "data" key, so callers check it before reading; the two
     * Strings below default to "" and statusCode to 0.
     */
    @SerializedName("data")
    @Expose
    private AcceptData data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public AcceptData getData() {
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
