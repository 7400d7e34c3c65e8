/*
 * Gson target for a JSON object with an "acceptTasks" array; getAcceptTasks returns null when that
 * key is absent.
 */
package com.pelrotra.delivery_android.screen.home.adapter.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptData {
    @SerializedName("acceptTasks")
    @Expose
    private List<AcceptTasks> acceptTasks;

    public List<AcceptTasks> getAcceptTasks() {
        return acceptTasks;
    }
}
