/*
 * Tests ActivityLifecycleTracker as the application's lifecycle callbacks. In RUNNING state and
 * NORMAL mode, a resume records the foreground activity and its root view in TouchHandlerRegistry,
 * adds the activity's simple class name as a view goal, sends one map to ActivityListener and
 * starts a session. A pause clears the foreground activity, starts FLUSH, SYNC and DISPATCH
 * service intents in that order, and sets the static stopScheduled flag. After the client's delay,
 * a preview intent and another dispatch follow, unless a resume within that delay cancels them.
 * The RESTARTING and PREVIEW branches skip this tracking.
 */
package com.optimizely.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.screen.splash.SplashActivity;
import com.optimizely.ActivityListener;
import com.optimizely.ClientMode;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptlyIoService;
import com.optimizely.TouchHandlerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The tracker registered on the application follows an activity's resume and pause. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    private Application app;
    private OptimizelyClient client;
    private ActivityListener listener;
    private TouchHandlerRegistry registry;
    private ActivityLifecycleTracker tracker;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        app = RuntimeEnvironment.getApplication();
        // App state, client mode and stopScheduled are static, so they are reset here to keep one
        // test from leaking into the next.
        OptimizelyClient.setAppState(OptimizelyClient.AppState.RUNNING);
        OptimizelyClient.setClientMode(ClientMode.NORMAL);
        OptimizelyClient.stopScheduled = false;
        // The tests idle the main looper for 5001 ms, just past this 5000 value, so that the
        // delayed work runs.
        client = new OptimizelyClient(app, 5000L);
        client.viewTrackingEnabled = true;
        client.dispatchEnabled = true;
        client.stopOnBackground = true;
        client.setEditorActive(true);
        // This stored intent is the one with the "preview" action that appears after the delay.
        client.delayedDispatch.setPreviewIntent(new Intent(app, OptlyIoService.class).setAction("preview"));
        listener = new ActivityListener();
        registry = new TouchHandlerRegistry();
        tracker = new ActivityLifecycleTracker(client, listener, registry);
        // Registering on the application lets Robolectric's activity lifecycle drive the tracker's
        // callbacks.
        app.registerActivityLifecycleCallbacks(tracker);
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void resumeAndPauseTrackTheActivity() {
        // setup runs create, start and resume, so the resume path has already run when the checks
        // begin.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(OptimizelyClient.isForeground());
        assertSame(activity, registry.getForegroundActivity());
        // The view goal is the activity's simple class name, here "Activity".
        assertEquals("Activity", registry.viewGoals.get(0));
        assertSame(activity.getWindow().getDecorView(), registry.getCurrentRootView());
        assertEquals(1, listener.sentMaps.size());
        assertTrue(client.delayedDispatch.session.started);
        assertSame(activity, listener.resumed.get(0));

        controller.pause();
        assertFalse(OptimizelyClient.isForeground());
        assertNull(registry.getForegroundActivity());
        // The three service intents come out in the order FLUSH, SYNC, DISPATCH.
        assertEquals(OptlyIoService.ACTION_FLUSH, nextService().getAction());
        assertEquals(OptlyIoService.ACTION_SYNC, nextService().getAction());
        assertEquals(OptlyIoService.ACTION_DISPATCH, nextService().getAction());
        assertTrue(OptimizelyClient.stopScheduled);

        // The pending preview and dispatch run after the delay...
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        assertEquals("preview", nextService().getAction());
        assertEquals(OptlyIoService.ACTION_DISPATCH, nextService().getAction());

        // ...unless a resume within the delay cancels them; a late resume restarts the session.
        long firstStart = client.delayedDispatch.session.startTime;
        controller.resume().pause();
        // Drains every intent that this resume and pause started, so the null check below sees
        // only delayed work.
        while (nextService() != null) { }
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        // Nothing starts after the full delay, which shows that the resume removed both the
        // pending preview and the pending dispatch.
        assertNull(nextService());
        assertTrue(client.delayedDispatch.session.startTime > firstStart);
    }

    @Test
    public void restartingAndPreviewBranches() {
        // In RESTARTING state with PREVIEW mode, a resume adds no view goal, starts no session and
        // replays nothing, and the pause starts no service.
        OptimizelyClient.setAppState(OptimizelyClient.AppState.RESTARTING);
        OptimizelyClient.setClientMode(ClientMode.PREVIEW);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(registry.viewGoals.isEmpty());
        assertFalse(client.delayedDispatch.session.started);
        assertEquals(0, listener.previewReplays);
        controller.pause();
        assertNull(nextService());

        // Only the launch activity replays the preview settings.
        tracker.onActivityCreated(Robolectric.buildActivity(SplashActivity.class).get(), null);
        // Creating SplashActivity replays the preview settings once.
        assertEquals(1, listener.previewReplays);

        // Preview screens are not tracked; destroying an activity that is not in front clears nothing.
        OptimizelyClient.setAppState(OptimizelyClient.AppState.RUNNING);
        Robolectric.buildActivity(PreviewExpsActivity.class).setup();
        assertEquals(1, listener.resumed.size());
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // The first activity is not in front, so destroying it leaves the foreground activity in
        // place. Destroying the front activity clears both the foreground activity and the root
        // view.
        tracker.onActivityDestroyed(controller.get());
        assertSame(front, registry.getForegroundActivity());
        tracker.onActivityDestroyed(front);
        assertNull(registry.getForegroundActivity());
        assertNull(registry.getCurrentRootView());
    }

    /**
     * A bare Activity subclass that gives the preview-screen case a class of its own.
     */
    public static class PreviewExpsActivity extends Activity {
    }
}
