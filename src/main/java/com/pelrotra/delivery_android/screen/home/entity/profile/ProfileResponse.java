/*
 * Serializable Gson envelope for a profile call. It wraps ProfileData under "data" together with
 * statusCode, status and message, the same layout OnlineResponse uses.
 */
package com.pelrotra.delivery_android.screen.home.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ProfileData data;

    /**
     * statusCode is a primitive and reads 0 when the key is missing, which callers cannot tell
     * apart from an explicit 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String msg = "";

    public ProfileData getData() {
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
