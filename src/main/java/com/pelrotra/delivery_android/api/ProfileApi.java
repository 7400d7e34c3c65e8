/*
 * Retrofit interface fetching one deliverer's profile by the string delId, as a Single of the HTTP
 * response.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfileApi {
    @GET("api/del/find")
    Single<Response<ProfileResponse>> getProfile(@Query("delId") String delId);
}
