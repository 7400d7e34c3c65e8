/*
 * Customer of an order as a name and phone number, each "" when the JSON lacks the key;
 * Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.pelrotra.delivery_android.screen.home.adapter.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cust implements Serializable {
    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("tel")
    @Expose
    private String tel = "";

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
