/*
 * Sends geocoding, single-route and multi-stop route requests through MapApi and turns each
 * outcome into exactly one Callback call. Each request runs on the io scheduler and delivers on
 * the Android main thread, so callbacks may touch views directly. A 2xx body goes to onResponse. A
 * null body and a transport error both become onFail with Constant.CANNOT_CONNECT, so callers
 * cannot tell them apart. No Disposable is kept, so a request started here runs to completion and
 * cannot be cancelled from this class.
 */
package com.pelrotra.delivery_android.mvp.map;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.Entity.convert_address.ConvertMapResponse;
import com.pelrotra.delivery_android.api.MapApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.MapService;
import com.pelrotra.delivery_android.screen.map_preview.enitity.MapDirectionResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class MapInteractorImp implements MapContract.MapInteractor {
    /**
     * Retrofit proxy created once per instance from MapService, so it uses whichever Retrofit
     * MapService held at construction time.
     */
    MapApi api;

    public MapInteractorImp() {
        api = MapService.createService(MapApi.class);
    }

    /**
     * CheckResult is suppressed because the value returned by subscribeWith is discarded; the
     * anonymous observer ends the chain.
     */
    @SuppressLint("CheckResult")
    @Override
    public void convertLatLng(String address, String key, final Callback callback) {
        api.getLatLng(address,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<ConvertMapResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<ConvertMapResponse> convertMapResponse) {
                        // Retrofit calls onSuccess for any HTTP status, and body() is null when
                        // the response is not 2xx; that goes to onFail like a network error.
                        if (convertMapResponse.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        callback.onResponse(convertMapResponse.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timeouts, lost connectivity and Gson parse failures all arrive here and
                        // get the same message as a non-2xx reply.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getMapDirection(final String origin, String destination, String key, final Callback callback) {
        // Origin, destination and key go to MapApi exactly as given; nothing is validated or
        // encoded here.
        api.getDirection(origin,destination,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<MapDirectionResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<MapDirectionResponse> mapDirectionResponse) {
                        // As with geocoding, a response that is not 2xx, with a null body, is a
                        // failure.
                        if (mapDirectionResponse.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        callback.onResponse(mapDirectionResponse.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getMapMultiDirection(String origin, String destination, boolean sensor, String waypoints, String key, final Callback callback) {
        // Sensor and waypoints are forwarded unchanged, so the waypoint string must already be in
        // the form MapApi sends.
        api.getMultiDirection(origin,destination,sensor,waypoints,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<MapDirectionResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<MapDirectionResponse> mapDirectionResponse) {
                        if (mapDirectionResponse.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        // The body reaches the presenter typed only as E through the generic
                        // onResponse, so the receiver has to cast it back to MapDirectionResponse.
                        callback.onResponse(mapDirectionResponse.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
