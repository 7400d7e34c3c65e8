/*
 * Holds one delivery task as Gson reads it from JSON, with each annotated field taking the key
 * named in its @SerializedName. String fields start as an empty string, so a key missing from the
 * JSON leaves "" rather than null. The nested Cust, Addr, Time and ShopLatLng objects stay null
 * when their key is absent. Besides the JSON data, the class carries two values without @Expose,
 * check and number, which it changes only through their setters.
 */
package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliverTasks implements Serializable {
    @SerializedName("datePickup")
    @Expose
    private String datePickup="";

    @SerializedName("cust")
    @Expose
    private Cust cust;

    @SerializedName("delSysId")
    @Expose
    private int delSysId;

    @SerializedName("addr")
    @Expose
    private Addr addr;

    @SerializedName("dateAssign")
    @Expose
    private String dateAssign="";

    @SerializedName("time")
    @Expose
    private Time time;
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("isAccept")
    @Expose
    private boolean isAccept;

    @SerializedName("orderId")
    @Expose
    private String orderId="";

    @SerializedName("dateDropOff")
    @Expose
    private String dateDropOff="";

    @SerializedName("shopLatLng")
    @Expose
    private ShopLatLng shopLatLng;

    boolean check;

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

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

    public String getOrderId() {
        return orderId;
    }

    public String getDateDropOff() {
        return dateDropOff;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCheck(Boolean check) {
        this.check = check;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public class ShopLatLng implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public ShopLatLng getShopLatLng() {
        return shopLatLng;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString. number and shopLatLng are left
        // out of the text.
        return "DeliverTasks{" +
                "datePickup='" + datePickup + '\'' +
                ", cust=" + cust +
                ", delSysId=" + delSysId +
                ", addr=" + addr +
                ", dateAssign='" + dateAssign + '\'' +
                ", time=" + time +
                ", id=" + id +
                ", isAccept=" + isAccept +
                ", orderId='" + orderId + '\'' +
                ", dateDropOff='" + dateDropOff + '\'' +
                ", check=" + check +
                '}';
    }
}
