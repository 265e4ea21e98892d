// Stand-in for the Optimizely SDK class com.optimizely.event.DelayedDispatch: not served here.
package com.optimizely.event;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptlyIoService;
import com.optimizely.event.payload.ExperimentPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the session, the goals and the dispatch that runs a while after the app leaves the
 * foreground.
 */
public class DelayedDispatch {

    public enum GoalType {
        MOBILE_TAP, MOBILE_VIEW
    }

    /**
     * A visitor session: started or not, and when.
     */
    public static final class Session {
        public boolean started;
        public long startTime;

        public void start() {
            started = true;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public final OptimizelyClient client;
    public final Session session = new Session();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long delayMillis;
    public Runnable pendingDispatch;
    public final List<OptimizelyGoal> goals = new ArrayList<OptimizelyGoal>();
    private Intent previewIntent;

    public DelayedDispatch(final OptimizelyClient client, final long delayMillis) {
        this.client = client;
        this.delayMillis = delayMillis;
    }

    public Intent getPreviewIntent() {
        return previewIntent;
    }

    public void setPreviewIntent(final Intent intent) {
        previewIntent = intent;
    }

    public OptimizelyGoal findGoal(final String target, final GoalType type) {
        for (final OptimizelyGoal goal : goals) {
            if (goal.getType() == type && goal.getTarget() != null && goal.getTarget().equals(target)) {
                return goal;
            }
        }
        return null;
    }

    public Intent buildGoalIntent(final OptimizelyGoal goal) {
        if (goal == null || goal.getId() == null) {
            return null;
        }
        final ExperimentPayload payload = new ExperimentPayload(client, Long.toString(goal.getId()), goal.getEvent());
        return OptlyIoService.buildIntent(client.context, payload.toJsonString());
    }
}
