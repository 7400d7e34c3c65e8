/*
 * Gson target for a reply whose "data" is an array of CompanyData, alongside a numeric statusCode
 * and status and message strings.
 */
package com.pelrotra.delivery_android.screen.configuration.entity.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyResponse {

    @SerializedName("data")
    @Expose
    private List<CompanyData> data;

    /**
     * An int, so a reply without "statusCode" reads as 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    /**
     * Defaults to "" like status, so a reply that omits the key still yields a non-null string.
     */
    @SerializedName("message")
    @Expose
    private String message = "";

    public List<CompanyData> getData() {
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
