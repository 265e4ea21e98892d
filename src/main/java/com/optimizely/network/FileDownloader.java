package com.optimizely.network;

import android.util.Pair;

import com.optimizely.OptimizelyClient;

import d.aa;
import d.x;
import d.z;

import java.io.IOException;

/**
 * A utility class that downloads a file synchronously over the network and parses the
 * response body.
 */
public final class FileDownloader<T> {

    public static final BodyParser<String> STRING_PARSER = new BodyParser<String>() {
        @Override
        public final String parse(final aa body) throws IOException {
            return body.e();
        }
    };

    public static final BodyParser<byte[]> BYTES_PARSER = new BodyParser<byte[]>() {
        @Override
        public final byte[] parse(final aa body) throws IOException {
            return body.d();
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
    public final Pair<T, Integer> download(final d.e_2.a_2 client, final String url) {
        // Declared outside the try so that the finally block can close it on every exit path.
        aa body = null;
        try {
            final x request = new x.a_2().a(url).a();
            optimizely.logDebug("OptimizelyNetworkUtil", "Executing request %s", request.a.toString());

            final z response = client.a(request).a();
            // Assigned before parsing, so a parse failure still closes the body.
            body = response.g;
            if (response.c >= 200 && response.c < 300) {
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
        T parse(final aa body) throws IOException;
    }
}
