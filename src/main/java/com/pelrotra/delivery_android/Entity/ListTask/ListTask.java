/*
 * Serializable wrapper around a list of DeliverTasks, so the whole list can be passed as one
 * object; toString prints the list through the list's own toString.
 */
package com.pelrotra.delivery_android.Entity.ListTask;

import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

import java.io.Serializable;
import java.util.List;

public class ListTask implements Serializable {
    private List<DeliverTasks> deliverTasksList;

    public List<DeliverTasks> getDeliverTasksList() {
        return deliverTasksList;
    }

    public void setDeliverTasksList(List<DeliverTasks> deliverTasksList) {
        this.deliverTasksList = deliverTasksList;
    }

    @Override
    public String toString() {
        // Yields "ListTask{deliverTasksList=null}" when the list was never set, because string
        // concatenation renders a null reference as null.
        return "ListTask{" +
                "deliverTasksList=" + deliverTasksList +
                '}';
    }
}
