/*
 * Keeps one shared, mutable Retrofit for Constant.BASE_URL and creates API proxies from it. The
 * OkHttp builder holds 60-second timeouts with redirects, retries and caching turned off. That
 * client reaches Retrofit only when createDefaultService attaches it together with a
 * DefaultAuthenticationInterceptor carrying Constant.HEADER. changeApiBaseUrl swaps the Retrofit
 * builder for a new base URL, so a proxy created before the change keeps the old URL.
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
 * Create default instance of Retrofit
 *
 */
public class DefaultServiceGenerator {
    /**
     * Public and mutable; it is reassigned only by changeApiBaseUrl and read when a builder is
     * created.
     */
    public static String API_BASE_URL = Constant.BASE_URL;
    /**
     * Never replaced, so interceptors added to it stay in place across changeApiBaseUrl.
     */
    private static OkHttpClient.Builder defaultHttpClient = new OkHttpClient.Builder()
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
     * Built without a client, so it uses Retrofit's default OkHttp client rather than the settings
     * above until createDefaultService attaches one.
     */
    private static Retrofit retrofit = builder.build();

    /**
     * Replaces the builder and rebuilds retrofit on the new URL. createDefaultService attaches the
     * client when it adds the interceptor.
     */
    public static void changeApiBaseUrl(String newApi) {
        API_BASE_URL = newApi;
        // Re-applies the same settings to the existing builder; interceptors added earlier are
        // kept.
        defaultHttpClient
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .retryOnConnectionFailure(false)
                .cache(null);

        // The converter and the call adapter are registered in separate lists, so their order
        // relative to each other has no effect.
        builder = new Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(API_BASE_URL);
        retrofit = builder.build();
    }

    public static <S> S createDefaultService(Class<S> serviceClass) {
        //Check HEADER not empty to use API
        if (!TextUtils.isEmpty(Constant.HEADER)) {
            DefaultAuthenticationInterceptor interceptor =
                    new DefaultAuthenticationInterceptor(Constant.HEADER);

            //Check if not contain into httpClient
            if (!defaultHttpClient.interceptors().contains(interceptor)) {
                defaultHttpClient.addInterceptor(interceptor);
                builder.client(defaultHttpClient.build());
                // The client reaches retrofit only here.
                retrofit = builder.build();
            }
        }
        // When HEADER is empty, the proxy comes from the current retrofit, which may have been
        // built without the configured client.
        return retrofit.create(serviceClass);
    }
}
