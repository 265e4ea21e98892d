// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: not served here.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits. Values set on the tracker go with every later hit; the hits sent are kept in order
 * instead of being dispatched, so a run can read them.
 */
public class Tracker {

    private final Map<String, String> params = new HashMap<String, String>();

    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    /**
     * Sets a value that is sent with every later hit; a null value removes it.
     */
    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * Sends a hit: the tracker's values, overridden by the hit's own.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<String, String>(params);
        merged.putAll(hit);
        sentHits.add(merged);
    }

    /**
     * Returns the hits sent so far, oldest first.
     */
    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(sentHits);
    }
}
