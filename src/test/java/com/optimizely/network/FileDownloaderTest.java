/*
 * Tests FileDownloader, which fetches a URL through an OkHttp Call.Factory, parses the body with
 * the parser it is given, and returns a Pair of that result and an int status. A successful fetch
 * gives -1 as the status. A non-success reply, a SecurityException from the factory and a refused
 * connection each give their own code, and the refused case also gives a null body.
 * LoggingInterceptor sits in the client chain and logs each request under the
 * OptimizelyNetworkDebug tag before passing it on unchanged.
 */
package com.optimizely.network;

import static org.junit.Assert.*;

import android.util.Pair;

import com.amplitude.api.Amplitude;
import com.optimizely.OptimizelyClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Downloads through an OkHttp client whose chain holds the LoggingInterceptor. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * MockWebServer serves the queued responses in the order they were enqueued, one per request.
     */
    private final MockWebServer server = new MockWebServer();
    private OptimizelyClient optimizely;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        Amplitude.getInstance().setOffline(true);
        server.start();
        optimizely = new OptimizelyClient(RuntimeEnvironment.getApplication(), 1000L);
        // The interceptor is added to the one client used by every test, so each call here passes
        // through it.
        client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadReturnsBodyAndMinusOne() {
        server.enqueue(new MockResponse().setBody("{\"project\":1}"));
        Pair<String, Integer> result = new FileDownloader<String>(optimizely, 1, FileDownloader.STRING_PARSER)
                .download(client, server.url("/config.json").toString());
        assertEquals("{\"project\":1}", result.first);
        // -1 is the status for a successful fetch.
        assertEquals(Integer.valueOf(-1), result.second);
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        server.enqueue(new MockResponse().setBody("abc"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        FileDownloader<byte[]> bytes = new FileDownloader<byte[]>(optimizely, 1, FileDownloader.BYTES_PARSER);
        // The first queued reply, "abc", comes back as its UTF-8 bytes through BYTES_PARSER.
        assertArrayEquals("abc".getBytes("UTF-8"), bytes.download(client, server.url("/a").toString()).first);
        // The second queued reply is a 404, and download reports it as 3587.
        assertEquals(Integer.valueOf(3587), bytes.download(client, server.url("/b").toString()).second);

        // A security failure (no INTERNET permission) thrown by the call factory.
        okhttp3.Call.Factory denied = request -> {
            throw new SecurityException("Permission denied (missing INTERNET permission?)");
        };
        assertEquals(Integer.valueOf(3585), bytes.download(denied, server.url("/c").toString()).second);

        String url = server.url("/d").toString();
        // The URL is taken before shutdown, so the request targets a port that no longer accepts
        // connections.
        server.shutdown();
        Pair<byte[], Integer> refused = bytes.download(client, url);
        assertNull(refused.first);
        assertEquals(Integer.valueOf(3586), refused.second);
    }

    @Test
    public void interceptorLogsRequestAndBodyThenProceeds() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        Request post = new Request.Builder().url(server.url("/events"))
                .post(RequestBody.create(MediaType.parse("text/plain"), "n=signup")).build();
        assertEquals("ok", client.newCall(post).execute().body().string());
        // The server receives the original body, which shows the interceptor did not consume it.
        assertEquals("n=signup", server.takeRequest().getBody().readUtf8());

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("OptimizelyNetworkDebug");
        // The interceptor logs exactly two lines for a POST: first the method and URL, then the
        // body.
        assertEquals(2, logged.size());
        assertTrue(logged.get(0).msg.contains("POST") && logged.get(0).msg.contains("/events"));
        assertEquals("n=signup", logged.get(1).msg);
    }
}
