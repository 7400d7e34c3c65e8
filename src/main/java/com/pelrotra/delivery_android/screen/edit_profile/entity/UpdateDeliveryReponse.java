/*
 * Gson-mapped reply to the profile update. EditProfileInteractorImp compares its status with
 * Constant.STATUS: a match sends the whole object to the callback, and any other status sends the
 * message text as a failure.
 */
package com.pelrotra.delivery_android.screen.edit_profile.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDeliveryReponse {

    @SerializedName("data")
    @Expose
    private UpdateData data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String msg = "";

    public UpdateData getData() {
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
