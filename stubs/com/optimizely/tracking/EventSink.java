// Stand-in for the Optimizely SDK class com.optimizely.tracking.EventSink: not served here.
package com.optimizely.tracking;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-user cache that event payloads are attached to before they are sent.
 */
public class EventSink {
    public final List<JSONObject> attached = new ArrayList<JSONObject>();

    public void attach(final JSONObject payload) {
        attached.add(payload);
    }
}
