/*
 * One page of delivery tasks as Gson maps it from JSON. rowCounts and totalPages are the paging
 * counts, and deliverTasks holds the DeliverTasks entries; the list stays null when its key is
 * absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskData implements Serializable {
    @SerializedName("rowCounts")
    @Expose
    private int rowCounts;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;

    @SerializedName("deliverTasks")
    @Expose
    private List<DeliverTasks> deliverTasks;

    public List<DeliverTasks> getDeliverTasks() {
        return deliverTasks;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getRowCounts() {
        return rowCounts;
    }
}
