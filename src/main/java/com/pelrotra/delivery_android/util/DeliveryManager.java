package com.pelrotra.delivery_android.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.pelrotra.delivery_android.Entity.DeliveryInfo;

/**
 * The logged-in driver and the app state kept for them: permission denial flag, unread
 * notification counter and push token. getDeliveryId() is "" while nobody is logged in.
 */
public class DeliveryManager {
    private static DeliveryManager instance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private DeliveryManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        editor = sharedPreferences.edit();
    }

    /**
     * Returns the one instance, bound again when other preferences are passed.
     */
    public static DeliveryManager getInstance(SharedPreferences sharedPreferences) {
        if (instance == null || instance.sharedPreferences != sharedPreferences) {
            instance = new DeliveryManager(sharedPreferences);
        }
        return instance;
    }

    public void saveDelivery(DeliveryInfo deliveryInfo) {
        editor.putString("DEL_ID", deliveryInfo.getDelId());
        editor.putString("DEL_NAME", deliveryInfo.getDelName());
        editor.putString("DEL_IMG", deliveryInfo.getDelImg());
        editor.putInt("DEL_SYS_ID", deliveryInfo.getDelSysId());
        editor.apply();
    }

    public String getDeliveryId() {
        return sharedPreferences.getString("DEL_ID", "");
    }

    public int getDelSysId() {
        return sharedPreferences.getInt("DEL_SYS_ID", 0);
    }

    public String getDeliveryName() {
        return sharedPreferences.getString("DEL_NAME", "");
    }

    public void setDeliveryName(String name) {
        editor.putString("DEL_NAME", name);
        editor.apply();
    }

    public String getImage() {
        return sharedPreferences.getString("DEL_IMG", "");
    }

    public void setImage(String image) {
        editor.putString("DEL_IMG", image);
        editor.apply();
    }

    /**
     * True once the user has denied a permission.
     */
    public boolean userPermission() {
        return sharedPreferences.getBoolean("PERMISSION", false);
    }

    public void saveUserPermission(boolean denied) {
        editor.putBoolean("PERMISSION", denied);
        editor.apply();
    }

    /**
     * Stores whether the app is in the background.
     */
    public void setBackground(boolean background) {
        editor.putBoolean("BACKGROUND", background);
        editor.apply();
    }

    public int getCounter() {
        return sharedPreferences.getInt("COUNTER", 0);
    }

    public void setCounter(int counter) {
        editor.putInt("COUNTER", counter);
        editor.apply();
    }

    /**
     * Push token of this device.
     */
    public void saveToken(String token) {
        editor.putString("TOKEN", token);
        editor.apply();
    }

    public String getToken() {
        return sharedPreferences.getString("TOKEN", "");
    }

    /**
     * Log out: forgets the driver and everything stored for them. The push token belongs to the
     * device, not to the driver, so it stays for the next login.
     */
    @SuppressLint("ApplySharedPref")
    public void clear() {
        String token = getToken();
        editor.clear().putString("TOKEN", token).commit();
    }
}
