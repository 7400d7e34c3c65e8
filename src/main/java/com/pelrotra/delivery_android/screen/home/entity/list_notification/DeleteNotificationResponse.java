/*
 * Reply to deleting a notification, filled by Gson: a Data object under "data" plus the
 * statusCode, status and message fields.
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNotificationResponse {

    /**
     * Data comes from this same package, since nothing is imported for it; the field stays null
     * when "data" is missing.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public Data getData() {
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
