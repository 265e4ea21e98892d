/*
 * Tests TouchTracker.attach, which puts a TouchTracker in front of a view's current touch listener
 * in TouchHandlerRegistry. The TouchTracker forwards each event to that listener and counts a
 * circular swipe on the editor module's preview manager. In these cases, a swipe counts only in
 * NORMAL client mode with the editor enabled, while a straight swipe, a disabled editor and EDIT
 * mode each count nothing. Attaching twice does not wrap the listener twice, and a goal listener
 * set by ViewEventTracker is left in place.
 */
package com.optimizely.tracking;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.amplitude.api.Amplitude;
import com.optimizely.ClientMode;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptimizelyEditorModule;
import com.optimizely.OptimizelyViewModule;
import com.optimizely.TouchHandlerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TouchTracker wraps a view's touch listener and spots a circular swipe. */
@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {

    private OptimizelyClient client;
    private OptimizelyEditorModule editorModule;
    private TouchHandlerRegistry registry;
    private View view;
    private int delegateCalls;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        // Client mode is static, so each test sets it again before starting.
        OptimizelyClient.setClientMode(ClientMode.NORMAL);
        client = new OptimizelyClient(RuntimeEnvironment.getApplication(), 1000L);
        client.setEditorEnabled(true);
        editorModule = new OptimizelyEditorModule();
        registry = new TouchHandlerRegistry();
        view = new View(RuntimeEnvironment.getApplication());
        // The original listener counts each event it receives and consumes it.
        view.setOnTouchListener((v, e) -> {
            delegateCalls++;
            return true;
        });
    }

    /** Sends DOWN, sixteen MOVEs on a circle (or a line) and UP to the view. */
    private void swipe(boolean circle) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int i = 0; i < 16; i++) {
            // The sixteen moves sit 22.5 degrees apart on a circle of radius 200 around (300,
            // 300). The straight variant steps x by 20 along y = 300 instead.
            double angle = 2 * Math.PI * i / 16;
            float x = circle ? (float) (300 + 200 * Math.cos(angle)) : 20 * i;
            float y = circle ? (float) (300 + 200 * Math.sin(angle)) : 300;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 500, 300, 0));
    }

    @Test
    public void circularSwipeTellsThePreviewManager() {
        TouchTracker.attach(view, client, editorModule, registry);
        // A second attach on the same view must not stack a second wrapper.
        TouchTracker.attach(view, client, editorModule, registry);
        assertTrue(registry.getOnTouchListener(view, client) instanceof TouchTracker);

        swipe(true);
        assertEquals(1, editorModule.getPreviewManager().swipesDetected);
        // Wrapped once: the original listener saw each of the 18 events exactly once.
        assertEquals(18, delegateCalls);
    }

    @Test
    public void otherGesturesModesAndHandlersAreLeftAlone() {
        TouchTracker.attach(view, client, editorModule, registry);
        // A straight swipe, then a circle with the editor disabled, then a circle in EDIT mode:
        // none of these reaches the count.
        swipe(false);
        client.setEditorEnabled(false);
        swipe(true);
        client.setEditorEnabled(true);
        OptimizelyClient.setClientMode(ClientMode.EDIT);
        swipe(true);
        assertEquals(0, editorModule.getPreviewManager().swipesDetected);

        // A normal-mode goal listener is not wrapped.
        View goalView = new View(RuntimeEnvironment.getApplication());
        // ViewEventTracker is built with a null messenger, because only the listener it installs
        // matters here.
        new ViewEventTracker(client, new OptimizelyViewModule(), null).attachListener(goalView, "button");
        View.OnTouchListener goalListener = registry.getOnTouchListener(goalView, client);
        TouchTracker.attach(goalView, client, editorModule, registry);
        // The registry still returns the same goal listener instance after attach.
        assertSame(goalListener, registry.getOnTouchListener(goalView, client));
    }
}
