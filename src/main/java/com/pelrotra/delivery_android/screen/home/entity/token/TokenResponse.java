/*
 * Reply carrying a Token under "data", with statusCode, status and message; data is null if the
 * key is absent, the Strings are "" and statusCode is 0.
 */
package com.pelrotra.delivery_android.screen.home.entity.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    /**
     * Callers read this through getData() and must check for null before using the Token.
     */
    @SerializedName("data")
    @Expose
    private Token data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public Token getData() {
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
