/*
 * Gson model of an upload reply: status code, status text, message and a Data payload, all
 * read-only through getters.
 */
package com.pelrotra.delivery_android.Entity.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadRespond {
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The JSON key message is stored in the field msg, which getMsg returns.
     */
    @SerializedName("message")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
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
