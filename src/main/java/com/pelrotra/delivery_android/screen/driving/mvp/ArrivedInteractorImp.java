/*
 * Sends the arrival and availability requests through a TaskApi built by ServiceGenerator. Each
 * network call runs on the RxJava io scheduler and its result is delivered on the Android main
 * thread. Each reply ends in exactly one Callback call: onResponse with the parsed body when its
 * status equals Constant.STATUS, or onFail otherwise. The onFail message is the body's message for
 * other statuses, the HTTP status message when there is no body, or Constant.CANNOT_CONNECT when
 * the request errors.
 */
package com.pelrotra.delivery_android.screen.driving.mvp;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.drag_map_view.entity.ArrivedResponse;
import com.pelrotra.delivery_android.screen.driving.entity.AvailableResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ArrivedInteractorImp implements ArrivedContract.ArrivedInteractor{

    /**
     * Shared by both request methods. Each method rebuilds it before use, so neither depends on
     * the other having run first.
     */
    TaskApi api;

    /**
     * subscribeWith returns the observer, which is discarded here; the annotation silences the
     * lint warning about that unused result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void arrivedTask(int delSysId, String orderId, final Callback callback) {
        api = ServiceGenerator.createService(TaskApi.class);
        api.arrivedTask(delSysId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<ArrivedResponse>>() {
                    // The Disposable is not kept, so this class gives callers no way to cancel a
                    // request in flight.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<ArrivedResponse> response) {
                        // Retrofit gives a null body for non-2xx replies, so the HTTP status
                        // message is reported instead. Any other status reports the server's own
                        // message.
                        if (response.body() != null) {
                            if (response.body().getStatus().equals(Constant.STATUS)) {
                                callback.onResponse(response.body());
                            } else {
                                callback.onFail(response.body().getMessage());
                            }
                        } else {
                            callback.onFail(response.message());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and errors raised while converting the reply both
                        // arrive here. They are collapsed into one CANNOT_CONNECT message and the
                        // Throwable itself is dropped.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void deliverAvailable(String delId, int isAvailable, final Callback callback) {
        api = ServiceGenerator.createService(TaskApi.class);
        // Uses subscribe rather than subscribeWith; with a SingleObserver it returns nothing, so
        // no CheckResult suppression is needed.
        api.deliverAvailable(delId, isAvailable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<AvailableResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<AvailableResponse> response) {
                        // Same split as arrivedTask, with the null-body test placed first so
                        // getStatus and getMessage are only called on a present body.
                        if (response.body() == null) {
                            callback.onFail(response.message());
                        } else if (response.body().getStatus().equals(Constant.STATUS)){
                            callback.onResponse(response.body());
                        }else {
                            callback.onFail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
