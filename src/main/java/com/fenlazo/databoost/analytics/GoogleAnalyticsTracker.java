package com.fenlazo.databoost.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.fenlazo.databoost.DataBoostApplication;

import timber.log.Timber;

/**
 * Google Analytics helper for tracking and logging app screens and events.
 */
public final class GoogleAnalyticsTracker {

    /**
     * Gets the Google Analytics tracker.
     *
     * @param context Application context
     * @return Google Analytics tracker
     */
    private static Tracker getTracker(final Context context) {
        // Rejects null before the cast. Any other context must return a DataBoostApplication from
        // getApplicationContext(), or the cast throws ClassCastException.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return ((DataBoostApplication) context.getApplicationContext()).getTracker();
    }

    /**
     * Tracks screens.
     *
     * @param context Application context
     * @param cd Screen name
     */
    public static void trackScreen(final Context context, final String cd) {
        Tracker tracker = getTracker(context);
        // "&cd" is set on the tracker itself, so the screen name stays on later hits sent through
        // this tracker.
        tracker.set("&cd", cd);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Timber.d("Screen: %s", cd);
    }

    /**
     * Tracks events with value.
     *
     * @param context Application context
     * @param category Event category
     * @param action Action name
     * @param label Event label
     * @param value Event value, may be null
     */
    public static void trackEventWithValue(final Context context,
                                           final String category,
                                           final String action,
                                           final String label,
                                           final Long value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        // A null value leaves "&ev" out of the hit entirely instead of sending 0.
        if (value != null) {
            builder.setValue(value);
        }

        Tracker tracker = getTracker(context);
        tracker.send(builder.build());

        Timber.d("Event: %s - %s - %s - %s", category, action, label, value);
    }

    /**
     * Tracks events.
     *
     * @param context Application context
     * @param category Event category
     * @param action Action name
     * @param label Event label
     */
    public static void trackEvent(final Context context,
                                  final String category,
                                  final String action,
                                  final String label) {
        // Same as trackEventWithValue, with the value field left out.
        trackEventWithValue(context, category, action, label, null);
    }
}
