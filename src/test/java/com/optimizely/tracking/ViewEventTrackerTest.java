/*
 * Tests ViewEventTracker. trackViewEvent looks up a goal whose target matches the view name and,
 * in NORMAL mode, starts OptlyIoService with ACTION_EVENT and a JSON payload built with the goal's
 * id as the bucketing id. While editing with an editor connected, it sends a map describing the
 * view through ActivityListener. attachListener wraps a view's touch listener so that ACTION_DOWN
 * fires the view's tap goal and every event still reaches the original listener. setUp adds a view
 * goal, a tap goal and a goal without an id, and lists experiment 100 under ids 7 and 8.
 */
package com.optimizely.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.amplitude.api.Amplitude;
import com.optimizely.ActivityListener;
import com.optimizely.ClientMode;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.JSON.OptimizelyVariation;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptimizelyViewModule;
import com.optimizely.OptlyIoService;
import com.optimizely.event.DelayedDispatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** View goals become service intents, taps reach goals or the editor. */
@RunWith(RobolectricTestRunner.class)
public class ViewEventTrackerTest {

    private Application app;
    private OptimizelyClient client;
    private ActivityListener messenger;
    private ViewEventTracker tracker;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        OptimizelyClient.setClientMode(ClientMode.NORMAL);
        app = RuntimeEnvironment.getApplication();
        client = new OptimizelyClient(app, 1000L);
        // Goal ids also serve as bucketing ids, so 7 and 8 map to experiment 100 below, and the
        // goal with a null id gives the skip case.
        addGoal(7L, "main viewed", DelayedDispatch.GoalType.MOBILE_VIEW, "MainActivity");
        addGoal(8L, "boost tapped", DelayedDispatch.GoalType.MOBILE_TAP, "boost");
        addGoal(null, "no id", DelayedDispatch.GoalType.MOBILE_VIEW, "Broken");
        OptimizelyVariation variation = new OptimizelyVariation();
        variation.setVariationId("200");
        OptimizelyExperiment experiment = new OptimizelyExperiment();
        experiment.setExperimentId("100");
        experiment.setActiveVariation(variation);
        // With an active variation and one visit, experiment 100 is included in the payloads.
        experiment.setVisitedCount(1);
        client.state.experiments.put("100", experiment);
        client.state.bucketExperimentIds.put("7", Collections.singletonList("100"));
        client.state.bucketExperimentIds.put("8", Collections.singletonList("100"));
        messenger = new ActivityListener();
        tracker = new ViewEventTracker(client, new OptimizelyViewModule(), messenger);
    }

    private void addGoal(Long id, String event, DelayedDispatch.GoalType type, String target) {
        OptimizelyGoal goal = new OptimizelyGoal();
        goal.setId(id);
        goal.setEvent(event);
        goal.setType(type);
        goal.setTarget(target);
        client.delayedDispatch.goals.add(goal);
    }

    /**
     * Takes the next started service intent, checks that its action is ACTION_EVENT, and parses
     * its payload extra as JSON.
     */
    private JSONObject nextPayload() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(OptlyIoService.ACTION_EVENT, intent.getAction());
        return new JSONObject(intent.getStringExtra(OptlyIoService.EXTRA_PAYLOAD));
    }

    /**
     * Sends a single ACTION_DOWN at (5, 5), and returns whether the view consumed it.
     */
    private boolean tap(View view) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void viewGoalBecomesServiceIntent() throws Exception {
        tracker.trackViewEvent("MainActivity");
        JSONObject payload = nextPayload();
        assertEquals("main viewed", payload.getString("n"));
        assertEquals("7", payload.getString("g[]"));
        assertEquals("200", payload.getString("x100"));
        // Each sent payload also records its decisions in client.eventLog, one list per payload.
        assertEquals("100", client.eventLog.decisions.get(0).get(0).experimentId);

        // No goal for the view, a goal without an id, or EDIT mode: nothing is sent.
        tracker.trackViewEvent("SettingsActivity");
        tracker.trackViewEvent("Broken");
        OptimizelyClient.setClientMode(ClientMode.EDIT);
        tracker.trackViewEvent("MainActivity");
        // A view with no goal, a goal without an id, and EDIT mode all start no service.
        assertNull(shadowOf(app).getNextStartedService());

        // While editing, the view goes to a connected editor only.
        client.setEditing(true);
        tracker.trackViewEvent("MainActivity");
        assertTrue(messenger.sentMaps.isEmpty());
        client.setEditorConnected(true);
        tracker.trackViewEvent("MainActivity");
        Map<String, Object> event = messenger.sentMaps.get(0);
        // The editor event's "details" carries the type "view" and the view name as optimizelyId.
        assertEquals("view", ((Map<?, ?>) event.get("details")).get("type"));
        assertEquals("MainActivity", ((Map<?, ?>) event.get("details")).get("optimizelyId"));
    }

    @Test
    public void attachedListenersSendTapGoalsOrEditorEvents() throws Exception {
        View view = new View(app);
        int[] calls = {0};
        // The original listener counts every event it receives and always returns true.
        view.setOnTouchListener((v, e) -> ++calls[0] > 0);
        tracker.attachListener(view, "boost");
        // Attaching twice must still deliver each event to the original listener only once.
        tracker.attachListener(view, "boost");

        assertTrue(tap(view));
        // The tap is consumed because the original listener returned true, and it was called once.
        assertEquals(1, calls[0]);
        assertEquals("boost tapped", nextPayload().getString("n"));
        // ACTION_UP reaches the listener but fires no goal; only ACTION_DOWN triggers the tap
        // goal.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(shadowOf(app).getNextStartedService());

        // Once editing, a tap listener wraps the goal listener and reports taps to the editor.
        client.setEditing(true);
        client.setEditorConnected(true);
        tracker.attachListener(view, "boost");
        assertTrue(tap(view));
        assertEquals("tap", ((Map<?, ?>) messenger.sentMaps.get(0).get("details")).get("type"));
        assertEquals("boost tapped", nextPayload().getString("n"));
        // The count is 3 after DOWN, UP and DOWN. The second attach did not forward the last tap
        // twice, even though it was wrapped again for the editor.
        assertEquals(3, calls[0]);
    }
}
