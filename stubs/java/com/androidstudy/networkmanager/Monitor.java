// Small replacement for the Tovuti library's listener type (not served by a Maven repository).
package com.androidstudy.networkmanager;

public interface Monitor {
    interface ConnectivityListener {
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast);
    }
}
