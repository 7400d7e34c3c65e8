/*
 * Creates API proxies against Constant.MAP_URL from a shared static Retrofit with 120-second
 * timeouts. The client, with an interceptor that sets Accept: application/json, is attached only
 * inside createService and only when Constant.HEADER is non-empty. Otherwise the Retrofit built at
 * class load, which has no client set, is used.
 */
package com.pelrotra.delivery_android.retrofit;

import android.text.TextUtils;

import com.pelrotra.delivery_android.util.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapService {
    public static String API_BASE_URL = Constant.MAP_URL;
    /**
     * Timeouts are longer than the 60 seconds the other generators use. The builder is shared by
     * every createService call.
     */
    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS);

    //Base Retrofit
    private static Retrofit.Builder builder =
            new Retrofit.Builder().baseUrl(API_BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    /**
     * Returns a proxy from retrofit, rebuilt with the configured client while HEADER is set.
     */
    public static <S> S createService(Class<S> serviceClass) {
        //Check HEADER not empty to use API
        if (!TextUtils.isEmpty(Constant.HEADER)) {
            // OkHttp's header() replaces any existing Accept value on each outgoing request rather
            // than adding a second one.
            httpClient.addInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("Accept", "application/json")
                                    .build();
                            return chain.proceed(request);
                        }
                    }
            );
            builder.client(httpClient.build());
            // Rebuilding replaces the static retrofit, so proxies created earlier keep the client
            // they were built with.
            retrofit = builder.build();
        }
        return retrofit.create(serviceClass);
    }
}
