package com.pelrotra.delivery_android.screen.home.entity.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of an order: its properties and its options, as key/value rows.
 */
public class DataItem {
    @SerializedName("prop")
    @Expose
    private List<PropItem> prop = new ArrayList<>();

    @SerializedName("options")
    @Expose
    private List<OptionsItem> options = new ArrayList<>();

    public List<PropItem> getProp() {
        return prop;
    }

    public List<OptionsItem> getOptions() {
        return options;
    }
}
