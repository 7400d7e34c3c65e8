/*
 * Fetches a company through ConfigApi and turns each outcome into exactly one Callback call. The
 * request runs on the io scheduler, and its result is delivered on the Android main thread, so
 * callbacks may update views. HTTP errors, empty bodies, a non-matching status and thrown errors
 * all end in onFail with a message.
 */
package com.pelrotra.delivery_android.screen.configuration.mvp;

import com.pelrotra.delivery_android.api.ConfigApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.DefaultServiceGenerator;
import com.pelrotra.delivery_android.screen.configuration.entity.company.CompanyResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ConfigurationInteractorImp implements ConfigurationContract.ConfigurationInteractor {
    @Override
    public void getCompany(String company, final Callback callback) {
        ConfigApi configApi = DefaultServiceGenerator.createDefaultService(ConfigApi.class);
        Single<Response<CompanyResponse>> single = configApi.getCompany(company);
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<CompanyResponse>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Response<CompanyResponse> response) {

                        // Success needs an HTTP 2xx code, a non-null body and a status equal to
                        // Constant.STATUS. If the status is missing or different, the body's own
                        // message is passed on.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getStatus() != null &&
                                        response.body().getStatus().equals(Constant.STATUS)) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFail(response.body().getMessage());
                                }
                            } else {
                                // A 2xx response with no body is reported as a connection failure.
                                callback.onFail(Constant.CANNOT_CONNECT);
                            }
                        } else {
                            // Non-2xx responses get this fixed message, and their body is not
                            // read.
                            callback.onFail("Please Check API");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any Throwable is reported with the same message as a missing body.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
