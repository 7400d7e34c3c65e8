/*
 * Retrofit interface for reading a company by cliId and the language list, each as an RxJava
 * Single of the full HTTP response.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.configuration.entity.company.CompanyResponse;
import com.pelrotra.delivery_android.screen.configuration.entity.language.LanguageResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigApi {
    @GET("api/company")
    Single<Response<CompanyResponse>> getCompany(@Query("cliId") String phone);
    @GET("api/lang")
    Single<Response<LanguageResponse>> getLanguage();
}
