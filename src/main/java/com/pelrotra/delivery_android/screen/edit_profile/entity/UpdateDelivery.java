/*
 * Request body for the profile update, holding name, id, phone, address, licence, vehicle, plate,
 * colour and image-path fields that are filled through setters and serialized by Gson under the
 * keys shown. EditProfilePresenterImp.editProfile hands it to the interactor, which sends it
 * through EditProfileApi.updateDeliver and never reads it back.
 */
package com.pelrotra.delivery_android.screen.edit_profile.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDelivery {

    /**
     * Every field starts as "", so any field the caller leaves unset is still sent, as an empty
     * string; Gson leaves a key out of the JSON only when a setter has stored null in it.
     */
    @SerializedName("vehicleColor")
    @Expose
    private String vehicleColor = "";

    @SerializedName("vehicle")
    @Expose
    private String vehicle = "";

    @SerializedName("tel")
    @Expose
    private String tel = "";

    @SerializedName("pathFile")
    @Expose
    private String pathFile = "";

    /**
     * oldImg, img and pathFile are separate keys; this class does not relate them, so the caller
     * decides what each one holds.
     */
    @SerializedName("oldImg")
    @Expose
    private String oldImg = "";

    @SerializedName("img")
    @Expose
    private String img = "";

    @SerializedName("delName")
    @Expose
    private String delName = "";

    @SerializedName("delId")
    @Expose
    private String delId = "";

    /**
     * The JSON key comes from the annotation, not the field name, so renaming the field leaves the
     * key "deiverLicense" unchanged, while editing the annotation string changes what the server
     * receives.
     */
    @SerializedName("deiverLicense")
    @Expose
    private String deiverLicense = "";

    @SerializedName("addr")
    @Expose
    private String addr = "";

    @SerializedName("plateNum")
    @Expose
    private String plateNum = "";

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public void setOldImg(String oldImg) {
        this.oldImg = oldImg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDelName(String delName) {
        this.delName = delName;
    }

    public void setDelId(String delId) {
        this.delId = delId;
    }

    public void setDeiverLicense(String deiverLicense) {
        this.deiverLicense = deiverLicense;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
