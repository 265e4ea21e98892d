package com.optimizely.network;

import android.util.Log;

import d.s;
import d.x;
import d.y;
import d.z;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * An interceptor that prints each outgoing request, and its body if it has one, to logcat.
 */
public final class LoggingInterceptor implements s {

    private static final String TAG = "OptimizelyNetworkDebug";

    @Override
    public final z a(final s.a_2 chain) throws IOException {
        final x request = chain.a();

        Log.d(TAG, request.toString());

        final y body = request.d_4;
        // The body is copied into a separate buffer so that it can be turned into text for the
        // log.
        final e.c_2 buffer = new e.c_2();
        if (body != null) {
            body.a(buffer);
            // Decoded with the device's default charset, not one taken from the request.
            final String bodyStr = buffer.a(Charset.defaultCharset());
            Log.d(TAG, bodyStr);
        }

        return chain.a(request);
    }
}
