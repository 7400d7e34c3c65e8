/*
 * Write-only Gson entity for one task entry sent inside ConfirmTaskRequest. It has setters but no
 * getters, so its values are read only through serialization.
 */
package com.pelrotra.delivery_android.screen.home.entity.confirm_task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliverTask {

    /**
     * Integer fields default to 0 when they are never set, and Gson writes that 0 instead of
     * leaving the key out.
     */
    @SerializedName("delSysId")
    @Expose
    private int delSysId;

    /**
     * String fields start as "" rather than null, so serialization emits an empty string for any
     * one that is never set.
     */
    @SerializedName("orderId")
    @Expose
    private String orderId = "";

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("dateDropOff")
    @Expose
    private String dateDropOff = "";

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("line")
    @Expose
    private int line;

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public void setLine(int line){
        this.line = line;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setDelSysId(int delSysId){
        this.delSysId = delSysId;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setDateDropOff(String dateDropOff){
        this.dateDropOff = dateDropOff;
    }
}
