/*
 * Gson-mapped request body that carries a list of DeliverTask entries under the JSON key
 * "deliverTasks".
 */
package com.pelrotra.delivery_android.screen.home.entity.confirm_task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmTaskRequest {

    @SerializedName("deliverTasks")
    @Expose
    private List<DeliverTask> deliverTasks = null;

    public List<DeliverTask> getDeliverTasks() {
        return deliverTasks;
    }

    public void setDeliverTasks(List<DeliverTask> deliverTasks) {
        this.deliverTasks = deliverTasks;
    }

}
