/*
 * Listener interface with two no-argument hooks, confirm and getResult.
 */
package com.pelrotra.delivery_android.callback;

public interface ConfirmDialogCallback {
    void confirm();
    void getResult();
}
