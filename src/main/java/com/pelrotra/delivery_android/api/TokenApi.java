/*
 * Retrofit interface that registers a token for a deliverer's device (device name, device id and
 * token value) and deletes it by the same delSysId and deviceId pair.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.home.entity.token.TokenResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TokenApi {
    @POST("api/del/token")
    Single<Response<TokenResponse>> addToken(@Query("delSysId") int delSysId, @Query("device") String os, @Query("deviceId") String deviceSysId, @Query("token") String token);

    @DELETE("api/del/token/delete")
    Single<Response<TokenResponse>> deleteToken(@Query("delSysId") int delSysId, @Query("deviceId") String deviceSysId);
}
