/*
 * Gson payload carried under NotificationResponse's "data" key. It holds a list of DeliverTasks, a
 * delSysId and an unread count.
 */
package com.pelrotra.delivery_android.screen.home.entity.notification;

import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so each DeliverTasks element in the list must also be serializable for
 * Java serialization of this object to succeed.
 */
public class DeliverTaskData implements Serializable {

    @SerializedName("deliverTasks")
    private List<DeliverTasks> deliverTasks;

    @SerializedName("delSysId")
    private int delSysId;

    @SerializedName("unreadCounts")
    private int unreadCounts;

    public List<DeliverTasks> getDeliverTasks() {
        return deliverTasks;
    }

    public int getDelSysId() {
        return delSysId;
    }

    public int getUnreadCounts() {
        return unreadCounts;
    }

    /**
     * unreadCounts is the only field with a setter, so after parsing it is the one value that can
     * be changed locally.
     */
    public void setUnreadCounts(int unreadCounts) {
        this.unreadCounts = unreadCounts;
    }
}
