/*
 * Reuses the parent's payload and overrides two fields. The wall-clock "time" is replaced with a
 * timestamp supplied by the caller, and a "v" version field is added.
 */
package com.optimizely.event.payload;

import com.optimizely.OptimizelyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An experiment payload with an explicit timestamp and an additional version parameter "v".
 */
public final class VersionedExperimentPayload extends ExperimentPayload {
    private final long timestamp;
    private final long version;

    public VersionedExperimentPayload(final OptimizelyClient optimizely,
                                      final String bucketingId, final String eventName,
                                      final long timestamp, final long version) {
        super(optimizely, bucketingId, eventName);

        this.timestamp = timestamp;
        this.version = version;
    }

    /**
     * See {@link ExperimentPayload#buildPayload()}
     */
    @Override
    protected final JSONObject buildPayload() {
        // Null means there were no eligible experiments or the parent's serialization failed, and
        // null is passed straight through.
        JSONObject payload = super.buildPayload();

        if (payload != null) {
            try {
                payload.remove("time");
                // The timestamp is written as given, with no division by 1000, unlike the seconds
                // value the parent writes.
                payload.put("time", Long.toString(timestamp));

                // add version number
                payload.put("v", Long.toString(version));
            } catch (JSONException e) {
            }
        }

        // The payload is returned whether or not the overrides succeeded.
        return payload;
    }
}
