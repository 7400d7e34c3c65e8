/*
 * Bridges MapView and MapInteractorImp. Each presenter call forwards its arguments to the
 * interactor with an anonymous Callback, and that Callback routes the result to the matching view
 * method. Route results go to onResponse or onMultiDirection and failures go to onFail, each
 * followed by onHideLoading. The presenter keeps no state beyond the two references set in the
 * constructor.
 */
package com.pelrotra.delivery_android.mvp.map;

import com.pelrotra.delivery_android.callback.Callback;

public class MapPresenterImp implements MapContract.MapPresenter {
    MapContract.MapView view;
    MapContract.MapInteractor interactor;

    public MapPresenterImp(MapContract.MapView view) {
        this.view = view;
        // The interactor is created here rather than passed in, so each presenter gets its own
        // MapApi proxy.
        this.interactor = new MapInteractorImp();
    }

    @Override
    public void convertLatLng(String address, String key) {
        interactor.convertLatLng(address, key, new Callback() {
                    @Override
                    public <E> void onResponse(E data) {
                        // This success path does not call onHideLoading; only the failure branch
                        // of convertLatLng does.
                        view.onConvertLatlngRespons(data);
                    }

                    @Override
                    public void onFail(String message) {
                        view.onConvertLatlngFail(message);
                        view.onHideLoading();
                    }
                }
        );
    }

    @Override
    public void getMapDirection(String origin, String destination, String key) {
        interactor.getMapDirection(origin, destination, key, new Callback() {
                    @Override
                    public <E> void onResponse(E data) {
                        // The view handles the data before onHideLoading is called, so the loader
                        // is still showing during onResponse.
                        view.onResponse(data);
                        view.onHideLoading();
                    }

                    @Override
                    public void onFail(String message) {
                        view.onFail(message);
                        view.onHideLoading();
                    }
                }
        );
    }

    @Override
    public void getMapMultiDirection(String origin, String destination, boolean sensor, String waypoints, String key) {
        interactor.getMapMultiDirection(origin, destination, sensor, waypoints, key, new Callback() {
            @Override
            public <E> void onResponse(E data) {
                view.onMultiDirection(data);
                view.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
                view.onHideLoading();
            }
        });
    }

}
