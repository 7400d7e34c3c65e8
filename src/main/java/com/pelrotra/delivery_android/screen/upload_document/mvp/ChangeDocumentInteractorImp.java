/*
 * Sends a license or plate-number image change to the server and reports the outcome to a
 * Callback. Both public methods build their request through EditProfileApi and hand it to change.
 * change runs it on the io scheduler and delivers on the Android main thread. A body whose status
 * equals Constant.STATUS goes to onResponse. Another body reports its own message, and a missing
 * body or a transport error reports Constant.CANNOT_CONNECT.
 */
package com.pelrotra.delivery_android.screen.upload_document.mvp;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.EditProfileApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.upload_document.entity.ChangeLicenseResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ChangeDocumentInteractorImp implements ChangeDocumentContract.ChangeDocumentInteractor {
    @Override
    public void changeLicense(String deliveryId, String imageName, String oldImage, String pathFile, Callback callback) {
        change(ServiceGenerator.createService(EditProfileApi.class).changeLicense(deliveryId, imageName, oldImage, pathFile), callback);
    }

    @Override
    public void changePlateNum(String deliveryId, String imageName, String oldImage, String pathFile, Callback callback) {
        change(ServiceGenerator.createService(EditProfileApi.class).changePlateNumber(deliveryId, imageName, oldImage, pathFile), callback);
    }

    @SuppressLint("CheckResult")
    private void change(Single<Response<ChangeLicenseResponse>> request, final Callback callback) {
        // The returned observer is dropped and the Disposable is not kept, so nothing here cancels
        // the request. The callback fires even if the screen has closed.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SingleObserver<Response<ChangeLicenseResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Response<ChangeLicenseResponse> response) {
                // Retrofit leaves body() null for a non-2xx answer. An HTTP 500, for example,
                // arrives here rather than in onError and ends in CANNOT_CONNECT.
                if (response.body() != null && Constant.STATUS.equals(response.body().getStatus())) {
                    callback.onResponse(response.body());
                } else {
                    // A body with any status other than the success value passes the server's msg
                    // on as the failure text.
                    callback.onFail(response.body() != null ? response.body().getMsg() : Constant.CANNOT_CONNECT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only failures with no HTTP answer at all, such as no network or an unreadable
                // body, reach this point.
                callback.onFail(Constant.CANNOT_CONNECT);
            }
        });
    }
}
