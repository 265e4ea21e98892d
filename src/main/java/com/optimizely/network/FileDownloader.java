package com.optimizely.network;

import android.util.Pair;

import com.optimizely.OptimizelyClient;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * A utility class that downloads a file synchronously over the network and parses the
 * response body.
 */
public final class FileDownloader<T> {

    public static final BodyParser<String> STRING_PARSER = new BodyParser<String>() {
        @Override
        public final String parse(final ResponseBody body) throws IOException {
            return body.string();
        }
    };

    public static final BodyParser<byte[]> BYTES_PARSER = new BodyParser<byte[]>() {
        @Override
        public final byte[] parse(final ResponseBody body) throws IOException {
            return body.bytes();
        }
    };

    private final OptimizelyClient optimizely;
    public final int attempts;
    private final BodyParser<T> parser;

    public FileDownloader(final OptimizelyClient optimizely, final int attempts, final BodyParser<T> parser) {
        super();
        this.optimizely = optimizely;
        this.attempts = attempts;
        this.parser = parser;
    }

    /**
     * Download the file from a URL synchronously.
     * @param client The client used to execute the request
     * @param url A URL specified {@link String}
     * @return A {@link Pair} containing the parsed response body and -1 on success, or null and
     * an error code (3737 no body, 3587 non-2xx response, 3586 I/O failure, 3585 security failure).
     */
    public final Pair<T, Integer> download(final Call.Factory client, final String url) {
        // Declared outside the try so that the finally block can close it on every exit path.
        ResponseBody body = null;
        try {
            final Request request = new Request.Builder().url(url).build();
            optimizely.logDebug("OptimizelyNetworkUtil", "Executing request %s", request.url().toString());

            final Response response = client.newCall(request).execute();
            // Assigned before parsing, so a parse failure still closes the body.
            body = response.body();
            if (response.isSuccessful()) {
                // -1 marks success. A successful response without a body gives code 3737 and no
                // value.
                return body != null ? new Pair<>(parser.parse(body), -1) : new Pair<T, Integer>(null, 3737);
            } else {
                return new Pair<T, Integer>(null, 3587);
            }
        } catch (IOException e) {
            optimizely.log(true, "OptimizelyNetworkUtil",
                    "Unable to download file : %1$s", e.getMessage());

            return new Pair<T, Integer>(null, 3586);
        } catch (SecurityException e) {
            optimizely.log(true, "OptimizelyNetworkUtil", "Cannot download file, possibly INTERNET permission not " +
                        "available. Got exception: %1$s", e.getLocalizedMessage());

            return new Pair<T, Integer>(null, 3585);
        } finally {
            // Runs after the returned Pair is built, so parsers must read the body completely
            // inside parse.
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * Parses the response body of a request.
     */
    public interface BodyParser<T> {
        T parse(final ResponseBody body) throws IOException;
    }
}
