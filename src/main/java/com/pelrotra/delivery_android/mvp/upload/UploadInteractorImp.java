/*
 * Sends one image upload through UploadApi and reports the outcome through Callback on the main
 * thread. A null body or a transport error yields Constant.CANNOT_CONNECT. A body whose status
 * equals Constant.STATUS is passed on as success, and any other status fails with the server's own
 * message.
 */
package com.pelrotra.delivery_android.mvp.upload;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pelrotra.delivery_android.Entity.upload.UploadRespond;
import com.pelrotra.delivery_android.api.UploadApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * Holds no state; each Upload call builds its own API proxy.
 */
public class UploadInteractorImp implements UploadContract.UploadInteractor {

    @SuppressLint("CheckResult")
    @Override
    public void Upload(MultipartBody.Part image, String pathFile, final Callback callback) {
        //Get instance of ServiceGenerator (Retrofit)
        UploadApi api = ServiceGenerator.createService(UploadApi.class);
        // Creating the proxy per call means it picks up whatever Retrofit ServiceGenerator holds
        // at that moment, including any rebuild after an interceptor was added.
        api.uploadImage(image,pathFile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<UploadRespond>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<UploadRespond> uploadRespondResponse) {
                        if (uploadRespondResponse.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        Log.e("llllllllll",uploadRespondResponse.body().getMsg());
                        // The status is compared with equals against the server's value, so even a
                        // 2xx reply fails unless the status matches Constant.STATUS exactly.
                        if (uploadRespondResponse.body().getStatus().equals(Constant.STATUS) ){
                            callback.onResponse(uploadRespondResponse.body());
                        }else {
                            // Here the failure text is the server's msg, unlike the fixed
                            // CANNOT_CONNECT used for null bodies and errors.
                            callback.onFail(uploadRespondResponse.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null exception message into the text null, so
                        // Log.e always gets a non-null message.
                        Log.e("kkkkkkkkkk",String.valueOf(e.getMessage()));
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
