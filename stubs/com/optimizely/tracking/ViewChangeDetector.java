// Stand-in for the Optimizely SDK class com.optimizely.tracking.ViewChangeDetector: not served here.
package com.optimizely.tracking;

import android.view.ViewGroup;

import com.optimizely.OptimizelyClient;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells whether a view group's children changed since it was last checked.
 */
public final class ViewChangeDetector {

    private static final Map<ViewGroup, String> lastSeen = new WeakHashMap<ViewGroup, String>();

    private ViewChangeDetector() {
    }

    public static boolean hasChanges(final ViewGroup group, final OptimizelyClient client) {
        final StringBuilder signature = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            signature.append(System.identityHashCode(group.getChildAt(i)))
                    .append(':').append(group.getChildAt(i).getVisibility()).append(';');
        }
        final String current = signature.toString();
        final String previous = lastSeen.put(group, current);
        return !current.equals(previous);
    }

    public static void reset() {
        lastSeen.clear();
    }
}
