/*
 * Runs the two edit-profile network calls through a Retrofit EditProfileApi and turns each
 * Response into a Callback result. Both calls do the HTTP work on the RxJava io scheduler and
 * deliver onResponse or onFail on the Android main thread, so callers may touch views directly.
 * The phone check forwards any parsed body whatever its status, while the profile update forwards
 * only a body whose status equals Constant.STATUS and otherwise reports the server's message text.
 */
package com.pelrotra.delivery_android.screen.edit_profile.mvp;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.EditProfileApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.edit_profile.entity.CheckPhoneResponse;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDelivery;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDeliveryReponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class EditProfileInteractorImp implements EditProfileContract.EditProfileInteractor {

    /**
     * Created once per interactor by ServiceGenerator and shared by both requests.
     */
    EditProfileApi api = ServiceGenerator.createService(EditProfileApi.class);

    @Override
    @SuppressLint("CheckResult")
    public void checkPhone(String phone, Callback callback) {
        // subscribeOn moves the request off the main thread; observeOn brings the observer methods
        // back onto it before callback is touched.
        api.checkPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<CheckPhoneResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<CheckPhoneResponse> response) {
                        if (response.body() != null) {
                            // Every reply goes on: the screen reads its status ("not_exist" for a
                            // free number).
                            callback.onResponse(response.body());
                        } else {
                            // Retrofit leaves body() null for a non-2xx reply.
                            callback.onFail(Constant.CANNOT_CONNECT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors, timeouts and body-parsing failures all arrive here and
                        // are reported with the same CANNOT_CONNECT text.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void editProfile(UpdateDelivery updateDelivery, Callback callback) {
        api.updateDeliver(updateDelivery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<UpdateDeliveryReponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<UpdateDeliveryReponse> response) {
                        // Checked first because getStatus below is called on the body; a non-2xx
                        // reply has no parsed body and ends here.
                        if (response.body() == null) {
                            callback.onFail(Constant.CANNOT_CONNECT);
                            return;
                        }
                        // Example: a status equal to Constant.STATUS sends the
                        // UpdateDeliveryReponse on; any other status, including the default "",
                        // sends its message text instead, which may itself be "".
                        if (response.body().getStatus().equals(Constant.STATUS)) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as in checkPhone: any thrown error becomes the
                        // CANNOT_CONNECT failure text.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });

    }
}
