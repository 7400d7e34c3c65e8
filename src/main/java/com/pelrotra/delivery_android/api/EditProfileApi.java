/*
 * Retrofit interface for deliverer account changes: password, license image, plate-number image,
 * phone check, profile update and online status. Each method returns a Single wrapping the
 * Retrofit Response, so a non-2xx status code arrives as an emitted value that the caller must
 * inspect, while network failures come through as errors. No request is sent until the Single is
 * subscribed.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.edit_profile.entity.CheckPhoneResponse;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDelivery;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDeliveryReponse;
import com.pelrotra.delivery_android.screen.home.entity.profile.OnlineResponse;
import com.pelrotra.delivery_android.screen.upload_document.entity.ChangeLicenseResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface EditProfileApi {
    @PUT("api/del/passwd/change")
    Single<Response<ChangeLicenseResponse>> changePassword(@Query("delId") String delId, @Query("newPasswd") String newPassword, @Query("oldPasswd") String oldPassword);

    /**
     * License and plate-number changes share one parameter shape (delId, new image, old image,
     * pathFile) and the ChangeLicenseResponse type, which changePassword also returns.
     */
    @PUT("api/del/license")
    Single<Response<ChangeLicenseResponse>> changeLicense(@Query("delId") String delId, @Query("newImg") String imageName, @Query("oldImg") String oldImage, @Query("pathFile") String pathFile);

    @PUT("api/del/platenum")
    Single<Response<ChangeLicenseResponse>> changePlateNumber(@Query("delId") String delId, @Query("newImg") String imageName, @Query("oldImg") String oldImage, @Query("pathFile") String pathFile);

    @GET("api/del/check/tel")
    Single<Response<CheckPhoneResponse>> checkPhone(@Query("tel") String phone);

    @PUT("api/del/update")
    Single<Response<UpdateDeliveryReponse>> updateDeliver(@Body() UpdateDelivery delivery);

    /**
     * isOnline is sent as an int, not a boolean.
     */
    @PUT("api/del/online")
    Single<Response<OnlineResponse>> setOnline(@Query("delId") String delId, @Query("isOnline") int isOnline);
}
