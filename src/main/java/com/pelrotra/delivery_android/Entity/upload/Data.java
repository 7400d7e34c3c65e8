package com.pelrotra.delivery_android.Entity.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stored file: the image is served at path + "/" + fileName.
 */
public class Data {
    @SerializedName("path")
    @Expose
    private String path = "";
    @SerializedName("fileName")
    @Expose
    private String fileName = "";

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
