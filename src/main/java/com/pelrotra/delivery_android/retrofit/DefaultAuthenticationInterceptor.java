package com.pelrotra.delivery_android.retrofit;

import com.pelrotra.delivery_android.util.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Accept header (the token given, Constant.HEADER) and the chosen company id to every
 * request.
 */
public class DefaultAuthenticationInterceptor implements Interceptor {
    private String token;

    public DefaultAuthenticationInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", token)
                .header("companyId", Constant.PROFILE)
                .build();
        return chain.proceed(request);
    }
}
