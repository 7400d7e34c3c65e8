/*
 * Gson wrapper that maps the JSON "data" key to DeliverTaskData. getDeliverTaskData returns null
 * when that key is absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("data")
    private DeliverTaskData deliverTaskData;

    public DeliverTaskData getDeliverTaskData() {
        return deliverTaskData;
    }

    public void setDeliverTaskData(DeliverTaskData deliverTaskData) {
        this.deliverTaskData = deliverTaskData;
    }
}
