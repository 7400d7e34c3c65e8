/*
 * Gson-mapped reply to the phone-check request: a nested CheckPhoneData payload plus statusCode,
 * status and message fields. EditProfileInteractorImp passes the whole parsed object to its
 * callback, and the screen decides from its status.
 */
package com.pelrotra.delivery_android.screen.edit_profile.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPhoneResponse {


    @SerializedName("data")
    @Expose
    private CheckPhoneData data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Starts as the empty string, so a reply without "status" reads as "" rather than null.
     */
    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String msg = "";

    public CheckPhoneData getData() {
        return data;
    }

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
