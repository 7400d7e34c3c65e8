/*
 * Generic result listener: onResponse delivers a parsed body of any type, onFail a message.
 */
package com.pelrotra.delivery_android.callback;

public interface Callback {
    <E> void onResponse(E data);
    void onFail(String message);
}
