/*
 * Holds one boolean read from the JSON key "present", which stays false when the key is absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.token;

import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("present")
    private boolean present;

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isPresent() {
        return present;
    }
}
