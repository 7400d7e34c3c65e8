/*
 * Gson fills the notification page plus statusCode, status and message; when keys are missing, the
 * Strings default to "" and statusCode to 0.
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the notification list. The Notification page comes under the JSON key "data".
 */
public class ListNotificationResponse {

    /**
     * Named notification in Java though the JSON key is "data"; read it through getNotification()
     * and null-check it, as it stays null without that key.
     */
    @SerializedName("data")
    @Expose
    private Notification notification;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public Notification getNotification() {
        return notification;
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
