/*
 * Defines the three layers of the map feature. The view receives results, and the presenter takes
 * the request arguments. The interactor takes those same arguments plus a Callback that carries
 * the outcome back. The presenter also calls onResponse, onFail and onHideLoading, which MapView
 * inherits from BaseView.
 */
package com.pelrotra.delivery_android.mvp.map;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public interface MapContract {
    interface MapView extends BaseView {
        <E> void onConvertLatlngRespons(E data);
        void onConvertLatlngFail(String message);
        <E> void onMultiDirection(E data);
    }

    interface MapPresenter {
        void convertLatLng(String address, String key);
        void getMapDirection(String origin,String destination,String key);
        /**
         * The waypoints string and the sensor flag pass through unchanged to the interactor of the
         * same name.
         */
        void getMapMultiDirection(String origin, String destination, boolean sensor, String waypoints, String key);
    }

    interface MapInteractor {
        void convertLatLng(String address, String key, Callback callback);
        void getMapDirection(String origin, String destination, String key, Callback callback);
        void getMapMultiDirection(String origin, String destination, boolean sensor, String waypoints, String key, Callback callback);
    }
}
