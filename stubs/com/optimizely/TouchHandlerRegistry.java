// Stand-in for the Optimizely SDK class com.optimizely.TouchHandlerRegistry: not served here.
package com.optimizely;

import android.app.Activity;
import android.view.View;

import com.optimizely.tracking.ViewChangeDetector;
import com.optimizely.tracking.ViewEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the foreground activity and its root view, and finds and classifies touch listeners.
 */
public class TouchHandlerRegistry {

    public final List<String> viewGoals = new ArrayList<String>();
    private Activity foregroundActivity;
    private View currentRootView;

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public void setForegroundActivity(final Activity activity) {
        foregroundActivity = activity;
    }

    public void handleViewGoal(final String name) {
        viewGoals.add(name);
    }

    public void resetViewChangeHistory() {
        ViewChangeDetector.reset();
    }

    public void updateCurrentRootView(final Activity activity) {
        currentRootView = activity != null ? activity.getWindow().getDecorView().getRootView() : null;
    }

    public View getCurrentRootView() {
        return currentRootView;
    }

    public void sendViewHierarchy(final View root, final OptimizelyClient client,
                                  final TouchHandlerRegistry registry, final ActivityListener listener) {
        if (root != null) {
            final Map<String, Object> hierarchy = new HashMap<String, Object>();
            hierarchy.put("action", "viewHierarchy");
            hierarchy.put("root", root.getClass().getName());
            listener.sendMap(hierarchy);
        }
    }

    public View.OnTouchListener getOnTouchListener(final View view, final OptimizelyClient client) {
        return ViewEventTracker.findTouchListener(view, client);
    }

    public boolean isNormalModeTouchHandler(final View.OnTouchListener listener) {
        return listener instanceof ViewEventTracker.GoalTapListener;
    }
}
