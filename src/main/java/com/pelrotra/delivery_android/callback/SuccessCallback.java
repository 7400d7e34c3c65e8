/*
 * Listener that reports a single boolean outcome through getSuccess.
 */
package com.pelrotra.delivery_android.callback;

public interface SuccessCallback {
    void getSuccess(boolean value);
}
