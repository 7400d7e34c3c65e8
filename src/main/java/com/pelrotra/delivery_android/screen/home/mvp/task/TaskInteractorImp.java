/*
 * Runs the task list, reject list and reject submission requests on a single TaskApi service
 * created in the constructor. Each request is an RxJava Single subscribed on the io scheduler and
 * observed on the Android main thread. The body goes to onResponse when its status equals
 * Constant.STATUS, and the server message goes to onFail otherwise. Constant.CANNOT_CONNECT is
 * used when the body is null or the request throws.
 */
package com.pelrotra.delivery_android.screen.home.mvp.task;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.Entity.update.UpdateResponse;
import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.task.RejectResponse;
import com.pelrotra.delivery_android.screen.home.entity.task.TaskResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class TaskInteractorImp implements TaskContract.TaskInteractor {

    /**
     * Built once in the constructor and reused by all three requests.
     */
    private TaskApi api;

    public TaskInteractorImp() {
        api = ServiceGenerator.createService(TaskApi.class);
    }

    /**
     * CheckResult is suppressed because the observer returned by subscribeWith is discarded.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTask(String dateFilter, int delSysId, int page, int row, final Callback callback) {
        // dateFilter, delSysId, page and row go straight to TaskApi. No bounds are checked here,
        // so zero or negative paging values reach the request unchanged.
        api.getTask(dateFilter, delSysId, page, row)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<TaskResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<TaskResponse> response) {
                        // HTTP error codes also arrive here, with a null body, which fails with
                        // Constant.CANNOT_CONNECT. A null status fails with the server message.
                        if (response.body() != null && response.body().getStatus() != null){
                            // For example, a body whose status differs from Constant.STATUS leads
                            // to onFail with that body's getMessage text.
                            if (response.body().getStatus().equals(Constant.STATUS))
                                callback.onResponse(response.body());
                            else
                                callback.onFail(response.body().getMessage());
                        } else {
                            callback.onFail(response.body() == null ? Constant.CANNOT_CONNECT : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error thrown before a Response exists, such as having no network,
                        // reports the same CANNOT_CONNECT text.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void getReject(final Callback callback) {
        // This request sends no date filter or driver id.
        api.getReject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<RejectResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<RejectResponse> response) {
                        // A null body fails with CANNOT_CONNECT. The result goes through the same
                        // Callback type as tasks, and the presenter picks the view method.
                        if (response.body() == null)
                            callback.onFail(Constant.CANNOT_CONNECT);
                        else if (response.body().getStatus().equals(Constant.STATUS))
                            callback.onResponse(response.body());
                        else
                            callback.onFail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void submitReject(int reasonId, int taskId, final Callback callback) {
        // reasonId and taskId are passed in that order, and the reply is parsed as UpdateResponse.
        api.submitReject(reasonId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<UpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<UpdateResponse> response) {
                        // Same three-way mapping as getReject: a null body, a matching status, or
                        // the server message.
                        if (response.body() == null)
                            callback.onFail(Constant.CANNOT_CONNECT);
                        else if (response.body().getStatus().equals(Constant.STATUS))
                            callback.onResponse(response.body());
                        else
                            callback.onFail(response.body().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error becomes CANNOT_CONNECT.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
