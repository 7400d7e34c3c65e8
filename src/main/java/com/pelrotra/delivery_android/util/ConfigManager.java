/*
 * Keeps the server configuration in SharedPreferences under four string keys. Each key reads as ""
 * until it has been set. getInstance hands out one shared instance. Its single Editor, made in the
 * constructor, is reused by every setter. Each setter applies at once, so a following getter
 * already sees the new value.
 */
package com.pelrotra.delivery_android.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Server configuration chosen on the configuration screen: base URL, client id and company.
 */
public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Compared by reference in getInstance, not by file name.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private ConfigManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // One Editor serves all setters. Because each setter applies its own change, no edit is
        // left pending between calls.
        editor = sharedPreferences.edit();
    }

    /**
     * Returns the one instance, bound again when other preferences are passed.
     */
    public static ConfigManager getInstance(SharedPreferences sharedPreferences) {
        // Context.getSharedPreferences returns the same object for the same name, so repeated
        // calls with the CONFIG preferences keep this instance.
        if (instance == null || instance.sharedPreferences != sharedPreferences) {
            instance = new ConfigManager(sharedPreferences);
        }
        return instance;
    }

    public String getBaseURL() {
        // "" means no server has been saved yet. The configuration test relies on this after a
        // refused client id.
        return sharedPreferences.getString("BASE_URL", "");
    }

    public void setBaseUrl(String baseUrl) {
        editor.putString("BASE_URL", baseUrl);
        // apply updates the in-memory values now and writes the file in the background.
        editor.apply();
    }

    public String getClientId() {
        return sharedPreferences.getString("CLIENT_ID", "");
    }

    public void setClientId(String clientId) {
        editor.putString("CLIENT_ID", clientId);
        editor.apply();
    }

    public String getCompanyId() {
        return sharedPreferences.getString("COMPANY_ID", "");
    }

    public void setCompanyId(String companyId) {
        editor.putString("COMPANY_ID", companyId);
        editor.apply();
    }

    public String getCompanyName() {
        return sharedPreferences.getString("COMPANY_NAME", "");
    }

    public void setCompanyName(String companyName) {
        editor.putString("COMPANY_NAME", companyName);
        editor.apply();
    }
}
