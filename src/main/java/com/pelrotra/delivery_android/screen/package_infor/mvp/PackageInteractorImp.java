/*
 * Fetches a task's package through a Retrofit TaskApi built by ServiceGenerator. The request runs
 * on the RxJava io scheduler and its result is observed on the Android main thread. The caller
 * hears only through the Callback: onResponse with the body when its status equals
 * Constant.STATUS, otherwise onFail with a message. Nothing is disposed, so the request runs to
 * completion whatever happens to the caller.
 */
package com.pelrotra.delivery_android.screen.package_infor.mvp;

import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.task.PackageResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class PackageInteractorImp implements PackageContract.PackageInteractor {
    @Override
    public void getPackage(String id, final Callback callback) {
        TaskApi taskApi = ServiceGenerator.createService(TaskApi.class);
        taskApi.getPackage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<PackageResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<PackageResponse> response) {
                        // Retrofit leaves the body null for non-success HTTP codes, so that case
                        // is reported with the same connection message as a thrown error.
                        if (response.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        // The status field inside the body decides success, not the HTTP code; on
                        // failure the server's own message becomes the failure text.
                        if (response.body().getStatus().equals(Constant.STATUS)) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors all collapse into the one fixed message, so
                        // the caller cannot tell them apart.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
