package com.pelrotra.delivery_android.retrofit;

/**
 * The default service's interceptor: the same headers as AuthenticationInterceptor.
 */
public class DefaultAuthenticationInterceptor extends AuthenticationInterceptor {
    public DefaultAuthenticationInterceptor(String token) {
        super(token);
    }
}
