/*
 * Gson model of the login reply: Data holds the driver's id, system id, name and image, and the
 * outer fields hold statusCode, status and message.
 */
package com.pelrotra.delivery_android.screen.login.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login. Its data is the driver who logged in.
 */
public class LoginResponse {

    /**
     * LoginActivity reads all four Data getters from this object after a successful login.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("message")
    @Expose
    private String message = "";

    public Data getData() {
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

    /**
     * Static, so Gson can build it without an outer instance; its Strings default to "" when their
     * keys are missing.
     */
    public static class Data {

        @SerializedName("delId")
        @Expose
        private String delId = "";

        /**
         * An int, unlike delId, so it reads 0 when the key is missing.
         */
        @SerializedName("delSysId")
        @Expose
        private int delSysId;

        @SerializedName("delName")
        @Expose
        private String delName = "";

        @SerializedName("delImg")
        @Expose
        private String delImg = "";

        public String getDelId() {
            return delId;
        }

        public int getDelSysId() {
            return delSysId;
        }

        public String getDelName() {
            return delName;
        }

        public String getDelImg() {
            return delImg;
        }
    }
}
