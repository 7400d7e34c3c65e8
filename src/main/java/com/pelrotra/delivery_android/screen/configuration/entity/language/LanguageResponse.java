/*
 * Parsed by Gson from a reply whose "data" array holds LanguageItem entries, with statusCode,
 * status and message beside it.
 */
package com.pelrotra.delivery_android.screen.configuration.entity.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageResponse {

    /**
     * Null, not an empty list, when the reply carries no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<LanguageItem> data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Both strings start as "" and keep it when the reply omits them.
     */
    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public List<LanguageItem> getData() {
        return data;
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
