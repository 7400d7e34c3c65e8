/*
 * Gson fills statusCode, status and msg from the reply's "statusCode", "status" and "message"
 * keys; a key the reply lacks leaves 0 or "", and keys with no field are skipped.
 */
package com.pelrotra.delivery_android.screen.upload_document.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the password, licence and plate number changes.
 */
public class ChangeLicenseResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String msg = "";

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
