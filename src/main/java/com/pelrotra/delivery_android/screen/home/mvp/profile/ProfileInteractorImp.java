/*
 * Runs the profile, online-status and push-token requests through Retrofit services built by
 * ServiceGenerator. Each request is an RxJava Single that executes on the io scheduler and
 * delivers on the Android main thread. Each observer turns the wrapped HTTP Response into a
 * Callback call. It calls onResponse with the body when the status equals Constant.STATUS, and
 * otherwise onFail with the server message. It uses Constant.CANNOT_CONNECT when there is no body
 * or the request throws. No subscription is kept, so nothing here can cancel a request once it
 * starts.
 */
package com.pelrotra.delivery_android.screen.home.mvp.profile;

import android.annotation.SuppressLint;

import com.pelrotra.delivery_android.api.EditProfileApi;
import com.pelrotra.delivery_android.api.ProfileApi;
import com.pelrotra.delivery_android.api.TokenApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.profile.OnlineResponse;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileResponse;
import com.pelrotra.delivery_android.screen.home.entity.token.TokenResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ProfileInteractorImp implements ProfileContract.ProfileInteractor {

    /**
     * Token service used by addToken and deleteToken. Both rebuild it before use, so the first
     * token call replaces the instance made in the constructor.
     */
    private TokenApi api;

    public ProfileInteractorImp() {
        api = ServiceGenerator.createService(TokenApi.class);
    }

    /**
     * CheckResult is suppressed because the observer returned by subscribeWith is discarded.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getProfile(String delId, final Callback callback) {
        // getProfile and setOnline build their own service on every call instead of using the api
        // field, which only holds a TokenApi.
        ProfileApi api = ServiceGenerator.createService(ProfileApi.class);

        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // result back to the main thread so the callback can update views.
        api.getProfile(delId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<ProfileResponse>>() {
                    // The Disposable is dropped, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<ProfileResponse> response) {
                        // With a Response wrapper, HTTP error codes also arrive here, with a null
                        // body, which fails with Constant.CANNOT_CONNECT. A null status fails with
                        // the server's message.
                        if (response.body() != null && response.body().getStatus() != null){
                            // Any status other than Constant.STATUS is treated as a refusal, and
                            // the body's msg is passed to onFail as the failure text.
                            if (response.body().getStatus().equals(Constant.STATUS)) {
                                callback.onResponse(response.body());
                            } else {
                                callback.onFail(response.body().getMsg());
                            }
                        } else {
                            callback.onFail(response.body() == null ? Constant.CANNOT_CONNECT : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every thrown error, such as having no network, gives the same
                        // CANNOT_CONNECT text, so the cause never reaches the caller.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setOnline(String delId, int online, final Callback callback) {
        EditProfileApi api = ServiceGenerator.createService(EditProfileApi.class);

        api.setOnline(delId, online)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<Response<OnlineResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<OnlineResponse> response) {
                        // A null body, which is what an HTTP error code gives, fails with
                        // CANNOT_CONNECT. Otherwise the status chooses between onResponse and the
                        // server's msg.
                        if (response.body() == null)
                            callback.onFail(Constant.CANNOT_CONNECT);
                        else if (response.body().getStatus().equals(Constant.STATUS))
                            callback.onResponse(response.body());
                        else
                            callback.onFail(response.body().getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void addToken(int delSysId, String token, String type, String deviceId, final Callback callback) {

        // Rebuilds the token service on each call and stores it in the shared api field, which
        // deleteToken also replaces.
        api = ServiceGenerator.createService(TokenApi.class);

        // TokenApi receives delSysId, type, deviceId, token in that order, which differs from this
        // method's parameter order. Any reordering must still match the TokenApi signature.
        api.addToken(delSysId, type, deviceId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<TokenResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<TokenResponse> tokenResponse) {
                        // TokenResponse gives its failure text through getMessage, not getMsg as
                        // the profile responses do.
                        if (tokenResponse.body() == null)
                            callback.onFail(Constant.CANNOT_CONNECT);
                        else if (tokenResponse.body().getStatus().equals(Constant.STATUS))
                            callback.onResponse(tokenResponse.body());
                        else
                            callback.onFail(tokenResponse.body().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error becomes CANNOT_CONNECT, as in the other requests.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void deleteToken(int delSysId, String deviceId, final Callback callback) {
        // Only delSysId and deviceId are sent, with no token value or type.
        api = ServiceGenerator.createService(TokenApi.class);
        api.deleteToken(delSysId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<TokenResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<TokenResponse> tokenResponse) {
                        // Same mapping as addToken: a null body gives CANNOT_CONNECT, a matching
                        // status gives onResponse, and anything else gives onFail with getMessage.
                        if (tokenResponse.body() == null)
                            callback.onFail(Constant.CANNOT_CONNECT);
                        else if (tokenResponse.body().getStatus().equals(Constant.STATUS))
                            callback.onResponse(tokenResponse.body());
                        else
                            callback.onFail(tokenResponse.body().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
