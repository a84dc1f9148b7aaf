// Stand-in for Chucker's ChuckerInterceptor: an OkHttp interceptor that lets every call proceed
// unchanged (the real one also records it for its in-app HTTP inspector).
package com.chuckerteam.chucker.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChuckerInterceptor implements Interceptor {

    public ChuckerInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
