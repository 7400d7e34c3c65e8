/*
 * Retrofit interface uploading one image as a multipart POST part, with the target pathFile passed
 * as a query value; the reply is parsed as UploadRespond.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.Entity.upload.UploadRespond;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadApi {
    @Multipart
    @POST("api/file/upload/single")
    Single<Response<UploadRespond>> uploadImage(@Part MultipartBody.Part image, @Query("pathFile") String path);
}
