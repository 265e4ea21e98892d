/*
 * Serializes a single event for one experiment. It starts from the common params, then sets the
 * fixed name "visitor-event" and puts the experiment id under "g[]". The active variation goes
 * under "x"+experimentId. The event sink then gets the object, and its string form is returned. A
 * JSONException is logged and produces null.
 */
package com.optimizely.event.payload;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyVariation;
import com.optimizely.OptimizelyClient;
import com.optimizely.tracking.EventSink;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorEvent {

    private final OptimizelyClient optimizely;
    private final OptimizelyExperiment experiment;
    private final EventSink cache;

    public VisitorEvent(final OptimizelyClient optimizely, final OptimizelyExperiment experiment) {
        this.optimizely = optimizely;
        this.experiment = experiment;
        // The sink is looked up once, for the userId current at construction.
        this.cache = optimizely.getEventSink(optimizely.userId);
    }

    public final String toJson() {
        final JSONObject params = new JSONObject();
        try {
            EventParams.fillCommonParams(optimizely, params);

            params.put("n", "visitor-event");
            // Here "g[]" carries the experiment id, whereas fillEventBody puts the bucketing id
            // there.
            params.put("g[]", experiment.getExperimentId());

            final String key = "x" + experiment.getExperimentId();
            OptimizelyVariation activeVariation = experiment.getActiveVariation();
            // The same "null" string fallback as fillEventBody keeps the variation key always
            // present.
            String variationId = "null";
            if (activeVariation != null && activeVariation.getVariationId() != null) {
                variationId = activeVariation.getVariationId();
            }
            params.put(key, variationId);

            // attach runs before toString, so the returned string reflects the object after the
            // sink has handled it.
            cache.attach(params);
            return params.toString();

        } catch (JSONException e) {
            optimizely.logError(false, VisitorEvent.class.getSimpleName(), JSONException.class.getSimpleName(),
                    "Error serializing visitor event to json");
        }

        // This is reached only after a JSONException.
        return null;
    }
}
