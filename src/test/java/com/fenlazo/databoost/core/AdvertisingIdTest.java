/*
 * Tests how DataBoostApplication starts and how it handles AdvertisingIdEvent on the default
 * EventBus. Subclasses of the application, picked per test with Config, either register a listener
 * before super.onCreate or seed a stored id and remove the network first. An id event is checked
 * in the preference store, the analytics user id and Amplitude's user id, while an error event
 * must leave the stored id in place. Results that arrive off the test thread are polled with
 * sleeps, and tearDown unregisters the static listener so later tests start with a clean bus.
 */
package com.fenlazo.databoost.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.birbit.android.jobqueue.JobManager;
import com.crashlytics.android.Crashlytics;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.fenlazo.databoost.events.message.AdvertisingIdEvent;
import com.fenlazo.databoost.util.PreferenceStore;
import com.google.android.gms.analytics.Tracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The application start and the advertising id it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

    /** Listens on the bus from before the application's onCreate runs. */
    public static final class Listener {
        /**
         * A copy-on-write list, because the event may be added on another thread while the test
         * thread reads the list.
         */
        final List<AdvertisingIdEvent> events = new CopyOnWriteArrayList<>();

        /**
         * With no thread mode given, EventBus calls this on whichever thread posts the event.
         */
        @Subscribe
        public void onEvent(AdvertisingIdEvent event) {
            events.add(event);
        }
    }

    /** The application, with a listener on the bus before it starts. */
    public static class ListenedApp extends DataBoostApplication {
        static Listener listener;

        @Override
        public void onCreate() {
            // Registered before super.onCreate so an event posted during startup is not missed; it
            // is static because Robolectric creates the application and the test reaches the
            // listener through the class.
            listener = new Listener();
            EventBus.getDefault().register(listener);
            super.onCreate();
        }

        /**
         * Exposes the application's jobManager field to the test, which counts its queued jobs.
         */
        JobManager jobs() {
            return jobManager;
        }
    }

    /** The application started again after an earlier run stored an id, with no network. */
    public static class StoredIdApp extends ListenedApp {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the startup finds an id already stored, as after an
            // earlier run.
            new PreferenceStore(this).writeString("ADVERTISEMENT_ID", "stored-id");
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The network is removed before super.onCreate, so the startup sees none from its
            // first check.
            shadowOf(manager).setActiveNetworkInfo(null);
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
    }

    @After
    public void tearDown() {
        // The listener stays registered on the shared default bus otherwise, so it is unregistered
        // and nulled after each test that set it.
        if (ListenedApp.listener != null) {
            EventBus.getDefault().unregister(ListenedApp.listener);
            ListenedApp.listener = null;
        }
    }

    @Test
    public void applicationStartBuildsGraphAndStartsCrashReporting() {
        // No Config here, so this is the plain application with no stored id and no early
        // listener.
        DataBoostApplication app = (DataBoostApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.appComponent);
        assertSame(app.appComponent.getPreferenceStore(), DataBoostApplication.getStorage());
        assertSame(EventBus.getDefault(), app.appComponent.getEventBus());
        assertTrue(EventBus.getDefault().isRegistered(app));
        // With no stored id the startup sets the build version attribute on crash reporting but no
        // user identifier, and stores no id.
        assertEquals("1.0", Crashlytics.getInstance().core.getAttributes().get("build_version"));
        assertNull(Crashlytics.getInstance().core.getUserIdentifier());
        assertNull(DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID"));
    }

    @Test
    @Config(application = ListenedApp.class)
    public void advertisingIdJobPostsErrorWithoutPlayServices() throws Exception {
        List<AdvertisingIdEvent> events = ListenedApp.listener.events;
        // Polls up to 200 times at 50 ms, about 10 seconds, stopping at the first event.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the job posted no event", events.isEmpty());
        AdvertisingIdEvent event = events.get(0);
        // Without Play Services the job posts an event with an error and a null id.
        assertNotNull(event.getError());
        assertNull(event.advertisingId);

        // Running the main looper's pending tasks lets any handling posted there finish before the
        // check that no id was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID"));
    }

    @Test
    @Config(application = StoredIdApp.class)
    public void storedIdIsReusedWithoutQueuingJob() throws Exception {
        StoredIdApp app = (StoredIdApp) RuntimeEnvironment.getApplication();

        assertEquals("stored-id", DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID"));
        assertEquals("stored-id", Crashlytics.getInstance().core.getUserIdentifier());
        // lastHit sends a fresh screen hit, so its uid parameter shows the id the tracker
        // currently carries.
        assertEquals("stored-id", lastHit(app).get("&uid"));
        // With no network a queued job would stay pending in the job manager.
        FutureTask<Integer> count = new FutureTask<>(app.jobs()::count);
        // count runs on its own thread, and the 10 second limit on get turns a blocked count into
        // a failure rather than a hang.
        new Thread(count).start();
        assertEquals(0, (int) count.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void idEventStoresIdAndErrorEventKeepsIt() throws Exception {
        DataBoostApplication app = (DataBoostApplication) RuntimeEnvironment.getApplication();
        // The user id is cleared and the wait confirms it reads null first, so a later match can
        // only come from the event.
        AmplitudeEvents.initialize(app);
        Amplitude.getInstance().setUserId(null);
        waitForAmplitudeUserId(null);

        // The stored id and tracker uid are checked right after post, which relies on the
        // application handling the event on this thread; Amplitude's id is polled instead.
        EventBus.getDefault().post(new AdvertisingIdEvent("id-123"));

        assertEquals("id-123", DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID"));
        assertEquals("id-123", lastHit(app).get("&uid"));
        waitForAmplitudeUserId("id-123");
        assertEquals("id-123", Amplitude.getInstance().getUserId());

        // An error event must not overwrite or clear the id stored by the earlier event.
        EventBus.getDefault().post(new AdvertisingIdEvent(new IOException("no play services")));

        assertEquals("id-123", DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID"));
        assertEquals("id-123", lastHit(app).get("&uid"));
    }

    /**
     * Sends a screen hit and returns the last hit sent, which therefore carries the tracker's
     * current fields.
     */
    private static Map<String, String> lastHit(DataBoostApplication app) {
        GoogleAnalyticsTracker.trackScreen(app, "Check");
        Tracker tracker = app.getTracker();
        List<Map<String, String>> hits = tracker.getSentHits();
        return hits.get(hits.size() - 1);
    }

    /**
     * It never fails by itself: after 200 tries at 50 ms it just returns, leaving any check to the
     * caller.
     */
    private static void waitForAmplitudeUserId(String expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String userId = Amplitude.getInstance().getUserId();
            // Compares safely when either the expected or the actual id is null.
            if (expected == null ? userId == null : expected.equals(userId)) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
