// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: not served here.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point of Google Analytics: one instance per process, which makes trackers.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * Returns the process's one instance, made on the first call.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Makes a tracker that sends its hits under the given tracking id.
     */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        tracker.set("&tid", trackingId);
        return tracker;
    }
}
