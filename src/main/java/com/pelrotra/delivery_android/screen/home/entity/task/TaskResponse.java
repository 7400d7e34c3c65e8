/*
 * Reply carrying a TaskData under "data" with statusCode, status and message; Gson leaves data
 * null when the key is missing and the Strings at "".
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskResponse {

    @SerializedName("data")
    @Expose
    private TaskData data;

    /**
     * Reads 0 when the key is absent, since an int has no null.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public TaskData getData() {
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
