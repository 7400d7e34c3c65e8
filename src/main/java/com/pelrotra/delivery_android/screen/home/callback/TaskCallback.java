/*
 * Callback contract that receives a DeliverTasks object from whoever invokes it.
 */
package com.pelrotra.delivery_android.screen.home.callback;

import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

public interface TaskCallback {
    void TaskCallback(DeliverTasks tasks);
}
