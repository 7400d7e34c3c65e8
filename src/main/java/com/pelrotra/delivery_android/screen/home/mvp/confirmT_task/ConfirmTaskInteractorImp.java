/*
 * Sends a ConfirmTaskRequest to the task API and turns the reply into a single Callback call. The
 * request runs on the RxJava io scheduler and its result arrives on the Android main thread, so
 * the callback can update views directly. Network errors, replies without a body and replies whose
 * status differs from Constant.STATUS all become onFail with a message. Only a matching status
 * reaches onResponse, carrying the parsed AcceptTaskResponse.
 */
package com.pelrotra.delivery_android.screen.home.mvp.confirmT_task;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.adapter.main.AcceptTaskResponse;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ConfirmTaskInteractorImp implements ConfirmTaskContract.ConfirmTaskInteractor {

    TaskApi api;

    public ConfirmTaskInteractorImp() {
        // One API instance is built per interactor and reused for every confirmTask call.
        api = ServiceGenerator.createService(TaskApi.class);
    }

    /**
     * subscribeWith returns the observer, which is discarded here; the annotation silences Android
     * lint's check for an unused Rx result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void confirmTask(ConfirmTaskRequest request, Callback callback) {
        api.confirmTask(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<AcceptTaskResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<AcceptTaskResponse> response) {
                        // A reply counts as success only when its status equals Constant.STATUS.
                        // Any other status passes the server's message to onFail, and a reply
                        // without a body (an HTTP error) passes Constant.CANNOT_CONNECT.
                        if (response.body() == null){
                            callback.onFail(Constant.CANNOT_CONNECT);
                        }else if (response.body().getStatus().equals(Constant.STATUS)){
                            callback.onResponse(response.body());
                        }else {
                            callback.onFail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors thrown by the call, such as a failed connection or a reply that
                        // cannot be converted, end here and give the same message as a missing
                        // body.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
