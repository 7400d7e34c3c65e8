/*
 * Sends the login request through Retrofit and RxJava and turns the reply into a single Callback
 * call. The request runs on an I/O thread and its result is observed on the main thread, so the
 * callback can update views.
 */
package com.pelrotra.delivery_android.screen.login.mvp;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.LoginApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.DefaultServiceGenerator;
import com.pelrotra.delivery_android.screen.login.entity.LoginResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class LoginInteractorImp implements LoginContract.LoginInteractor {
    /**
     * CheckResult is suppressed because the value returned by subscribeWith is dropped; nothing
     * keeps a handle to cancel the request.
     */
    @SuppressLint("CheckResult")
    @Override
    public void login(String phone, String password, final Callback callback) {
        // Like the company list, login runs before a driver is stored, so it uses the default
        // service.
        DefaultServiceGenerator.createDefaultService(LoginApi.class).login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<LoginResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<LoginResponse> response) {
                        // A null body, which Retrofit gives for non-2xx replies, or a null status
                        // counts as a transport failure and reports CANNOT_CONNECT.
                        if (response.body() != null && response.body().getStatus() != null) {
                            // Only an exact match with Constant.STATUS counts as success; any
                            // other status passes the server's message to onFail.
                            if (response.body().getStatus().equals(Constant.STATUS)) {
                                callback.onResponse(response.body());
                            } else {
                                callback.onFail(response.body().getMessage());
                            }
                        } else {
                            callback.onFail(Constant.CANNOT_CONNECT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and unparsable replies both land here and are reported as
                        // CANNOT_CONNECT.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
