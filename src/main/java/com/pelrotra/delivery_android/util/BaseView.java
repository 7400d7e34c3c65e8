package com.pelrotra.delivery_android.util;

/**
 * Common view of every MVP screen: loading state, failure message and the response body, which
 * each view casts to the type its presenter hands on.
 */
public interface BaseView {
    void onLoading();

    void onHideLoading();

    void onFail(String message);

    <E> void onResponse(E data);
}
