/*
 * Listener that receives a list of DeliverTasks through getNotificationTask.
 */
package com.pelrotra.delivery_android.callback;

import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

import java.util.List;

public interface NotificationCallback {
    void getNotificationTask(List<DeliverTasks> tasksList);
}
