/*
 * Holds a parsed JSON reply: the "status" string and the "results" array as ResultsItem objects,
 * each null if its key was absent.
 */
package com.pelrotra.delivery_android.Entity.convert_address;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConvertMapResponse {

    @SerializedName("results")
    private List<ResultsItem> results;

    @SerializedName("status")
    private String status;

    public List<ResultsItem> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
