/*
 * Read-only Gson entity for a profile: name, phone, address, identifiers, several image paths,
 * vehicle details, an Emp object and two status flags. It implements Serializable, so it can
 * travel where Java serialization is used, provided Emp is serializable too. Every field is
 * exposed through a getter and none has a setter, so values come only from parsing.
 */
package com.pelrotra.delivery_android.screen.home.entity.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileData implements Serializable  {

    /**
     * Every String field starts as "", so getters return empty text for missing keys. An explicit
     * JSON null still sets the field to null.
     */
    @SerializedName("delImg")
    @Expose
    private String delImg = "";

    @SerializedName("driverLicense")
    @Expose
    private String driverLicense = "";

    @SerializedName("imgPath")
    @Expose
    private String imgPath = "";

    @SerializedName("delTel")
    @Expose
    private String delTel = "";

    @SerializedName("delId")
    @Expose
    private String delId = "";

    @SerializedName("vehicle")
    @Expose
    private String vehicle = "";

    @SerializedName("delPlateNumImg")
    @Expose
    private String delPlateNumImg = "";

    @SerializedName("delName")
    @Expose
    private String delName = "";

    /**
     * emp has no default, so getEmp returns null when the response omits it.
     */
    @SerializedName("emp")
    @Expose
    private Emp emp;

    @SerializedName("delAddr")
    @Expose
    private String delAddr = "";

    @SerializedName("vehicleColor")
    @Expose
    private String vehicleColor = "";

    @SerializedName("plateNum")
    @Expose
    private String plateNum = "";

    /**
     * Both flags are primitive booleans, so they read false when their keys are missing. Their
     * getters are isOnline() and isAvailable().
     */
    @SerializedName("isOnline")
    @Expose
    private boolean isOnline;

    @SerializedName("isAvailable")
    @Expose
    private boolean isAvailable;

    public String getDelImg() {
        return delImg;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getDelTel() {
        return delTel;
    }

    public String getDelId() {
        return delId;
    }

    public String getVehicle() {
        return vehicle;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getDelPlateNumImg() {
        return delPlateNumImg;
    }

    public String getDelName() {
        return delName;
    }

    public Emp getEmp() {
        return emp;
    }

    public String getDelAddr() {
        return delAddr;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }


    public String getPlateNum() {
        return plateNum;
    }
}
