/*
 * Logs each request line, and its body if present, at debug level under one tag. The same request
 * is then passed down the OkHttp chain unchanged.
 */
package com.optimizely.network;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * An interceptor that prints each outgoing request, and its body if it has one, to logcat.
 */
public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OptimizelyNetworkDebug";

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();

        Log.d(TAG, request.toString());

        final RequestBody body = request.body();
        final Buffer buffer = new Buffer();
        if (body != null) {
            // The body is copied into a separate buffer and decoded with the platform default
            // charset, so binary bodies log as garbled text.
            body.writeTo(buffer);
            final String bodyStr = buffer.readString(Charset.defaultCharset());
            Log.d(TAG, bodyStr);
        }

        return chain.proceed(request);
    }
}
