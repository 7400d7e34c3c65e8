/*
 * Gson fills this from the history reply: statusCode is 0 and status and message are "" when their
 * keys are absent, while history stays null.
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the history list. The History page comes under the JSON key "data".
 */
public class HistoryResponse {

    /**
     * Read through getHistory(), not getData(); it is null if the reply carries no "data", so
     * check before use.
     */
    @SerializedName("data")
    @Expose
    private History history;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public History getHistory() {
        return history;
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
