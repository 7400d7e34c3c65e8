/*
 * Retrofit interface for deliverer login; the identifier (taken as the argument named phone) and
 * the password are sent as query parameters of a POST.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.login.entity.LoginResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    @POST("api/del/login")
    Single<Response<LoginResponse>> login(@Query("identifier") String phone, @Query("password") String password);
}
