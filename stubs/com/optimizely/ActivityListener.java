// Stand-in for the Optimizely SDK class com.optimizely.ActivityListener: not served here.
package com.optimizely;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Talks to the editor about the app's activities. Keeps what it is told.
 */
public class ActivityListener {

    public final List<Activity> resumed = new ArrayList<Activity>();
    public final List<Activity> paused = new ArrayList<Activity>();
    public final List<Map<String, Object>> sentMaps = new ArrayList<Map<String, Object>>();
    public int previewReplays;
    public int screenShotsSent;

    public void onActivityResumed(final Activity activity) {
        resumed.add(activity);
    }

    public void onActivityPaused(final Activity activity) {
        paused.add(activity);
    }

    public void replayPreviewSettings() {
        previewReplays++;
    }

    public void sendScreenShotToEditor() {
        screenShotsSent++;
    }

    public void sendMap(final Map<String, Object> map) {
        sentMaps.add(map);
    }
}
