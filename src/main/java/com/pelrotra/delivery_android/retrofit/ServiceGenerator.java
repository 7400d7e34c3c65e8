/*
 * Keeps one shared, mutable Retrofit for Constant.BASE_URL and hands out API proxies from it, like
 * DefaultServiceGenerator but with AuthenticationInterceptor. The OkHttp settings (60-second
 * timeouts, no redirects, retries or cache) reach Retrofit only when createService adds the
 * interceptor for a non-empty Constant.HEADER. changeApiBaseUrl replaces the Retrofit builder but
 * keeps the OkHttp builder and its interceptors.
 */
package com.pelrotra.delivery_android.retrofit;

import android.text.TextUtils;

import com.pelrotra.delivery_android.util.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Create instance of Retrofit
 */
public class ServiceGenerator {
    public static String API_BASE_URL = Constant.BASE_URL;
    /**
     * Static and never replaced, so interceptors added to it survive changeApiBaseUrl.
     */
    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(false)
                    .cache(null);

    //Base Retrofit
    private static Retrofit.Builder builder =
            new Retrofit.Builder().baseUrl(API_BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * Built without a client, so it uses Retrofit's default OkHttp client until createService
     * attaches httpClient.
     */
    private static Retrofit retrofit = builder.build();

    /**
     * Replaces the builder and rebuilds retrofit on the new URL. createService attaches the client
     * when it adds an interceptor.
     */
    public static void changeApiBaseUrl(String newApiBaseUrl) {
        API_BASE_URL = newApiBaseUrl;
        httpClient.readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .retryOnConnectionFailure(false)
                .cache(null);

        // The new builder has no client, so after a URL change the configured client is used again
        // only when createService rebuilds.
        builder = new Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(API_BASE_URL);
        retrofit = builder.build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        //Check HEADER not empty to use API
        if (!TextUtils.isEmpty(Constant.HEADER)) {
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(Constant.HEADER);

            //Check if not contain into httpClient
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                // build() takes a snapshot of the interceptors, so the client must be built after
                // addInterceptor for the new interceptor to apply.
                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        }
        // Proxies are bound to the retrofit current at this call and do not follow later rebuilds.
        return retrofit.create(serviceClass);
    }
}
