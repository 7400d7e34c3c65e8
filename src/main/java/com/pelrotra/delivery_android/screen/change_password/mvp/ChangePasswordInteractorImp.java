/*
 * Sends the password-change request through the EditProfileApi service and turns its outcome into
 * one Callback call. The request runs on the IO scheduler, and the result is delivered on the
 * Android main thread, so callbacks can update views. A missing body or a thrown error both report
 * Constant.CANNOT_CONNECT.
 */
package com.pelrotra.delivery_android.screen.change_password.mvp;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.EditProfileApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.upload_document.entity.ChangeLicenseResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ChangePasswordInteractorImp implements ChangePasswordContract.ChangePasswordInteractor {
    /**
     * The Disposable returned by subscribeWith is not kept, and the lint check for an unused
     * result is suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void changePassword(String deliveryId, String newPassword, String password , final Callback callback) {
        ServiceGenerator.createService(EditProfileApi.class).changePassword(deliveryId, newPassword, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SingleObserver<Response<ChangeLicenseResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Response<ChangeLicenseResponse> response) {
                // Retrofit leaves body() null for a non-2xx HTTP response, because the error
                // payload goes to errorBody. That case is reported the same way as a network
                // failure.
                if (response.body() != null) {
                    // Only a status equal to Constant.STATUS counts as success. Any other status,
                    // or none, passes the server's msg to onFail.
                    if (response.body().getStatus() != null && response.body().getStatus().equals(Constant.STATUS)) {
                        callback.onResponse(response.body());
                    } else {
                        callback.onFail(response.body().getMsg());
                    }
                } else {
                    callback.onFail(Constant.CANNOT_CONNECT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any thrown error, such as a lost connection or a response that cannot be parsed,
                // is reported as CANNOT_CONNECT.
                callback.onFail(Constant.CANNOT_CONNECT);
            }
        });
    }
}
