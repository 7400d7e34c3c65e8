/*
 * Customer shown in a history entry: name and phone number, each "" when the JSON omits the key;
 * unlike the other Cust types, it is not Serializable.
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cust {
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
