/*
 * Holds one accepted task as Gson reads it from JSON, with each field filled from the key named in
 * its SerializedName. Being Serializable lets it travel in an Intent or Bundle. Java serialization
 * allows that only if the Addr, Cust and Time it holds are serializable too.
 */
package com.pelrotra.delivery_android.screen.home.adapter.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AcceptTasks implements Serializable {

    @SerializedName("addr")
    @Expose
    private Addr addr;
    /**
     * Int fields stay 0 when their key is missing, so a 0 cannot be told apart from an absent
     * value.
     */
    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;
    @SerializedName("delSysId")
    @Expose
    private int delSysId;
    @SerializedName("dateAssign")
    @Expose
    private String dateAssign;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("datePickup")
    @Expose
    private String datePickup;
    @SerializedName("dateDropOff")
    @Expose
    private String dateDropOff;
    @SerializedName("cust")
    @Expose
    private Cust cust;

    @SerializedName("time")
    @Expose
    private Time time;

    public String getDatePickup() {
        return datePickup;
    }

    public Cust getCust() {
        return cust;
    }

    public int getDelSysId() {
        return delSysId;
    }

    public Addr getAddr() {
        return addr;
    }

    public String getDateAssign() {
        return dateAssign;
    }

    public Time getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDateDropOff() {
        return dateDropOff;
    }
}
