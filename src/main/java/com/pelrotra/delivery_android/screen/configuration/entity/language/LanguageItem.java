/*
 * Holds one language entry that Gson reads from JSON, with read-only access to its id, name and
 * index.
 */
package com.pelrotra.delivery_android.screen.configuration.entity.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageItem {

    @SerializedName("langId")
    @Expose
    private String langId;
    @SerializedName("langName")
    @Expose
    private String langName;
    /**
     * This is a primitive int, so it is 0 whenever no value is set.
     */
    @SerializedName("langIndex")
    @Expose
    private int langIndex;

    public int getLangIndex() {
        return langIndex;
    }

    public String getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }
}
