/*
 * Holds one company record that Gson reads from JSON, with getters only for its id, name and
 * client id.
 */
package com.pelrotra.delivery_android.screen.configuration.entity.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyData {
    @SerializedName("comId")
    @Expose
    private String comId = "";
    /**
     * Unlike the two ids, the name has no empty-string default, so it can be null when it is not
     * set.
     */
    @SerializedName("comName")
    @Expose
    private String comName;
    @SerializedName("clientId")
    @Expose
    private String clientId = "";


    public String getClientId() {
        return clientId;
    }

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

}
