package com.optimizely.event.payload;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.OptimizelyClient;
import com.optimizely.core.ProjectState;
import com.optimizely.integration.Decision;
import com.optimizely.integration.DecisionFactory;
import com.optimizely.tracking.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a payload for one event from the experiments this bucketing id was bucketed into.
 */
public class ExperimentPayload {

    private final OptimizelyClient optimizely;

    private final String bucketingId;
    private final String eventName;
    private final EventSink cache;

    public ExperimentPayload(final OptimizelyClient optimizely, final String bucketingId,
                             final String eventName) {

        this.optimizely = optimizely;
        this.bucketingId = bucketingId;
        // A null event name is sent as an empty "n" value.
        this.eventName = eventName != null ? eventName : "";
        // The sink is chosen once, for the user id current at construction time.
        this.cache = optimizely.getEventSink(optimizely.userId);
    }

    /**
     * Generates an event payload using all the experiments tied to this payload instance.
     *
     * @return The experiment payload in JSON format, or null if there are no such experiments
     * or serialization failed.
     */
    protected JSONObject buildPayload() {
        JSONObject payload = null;

        // Eligibility is recomputed on every call, so later changes to the project state show up
        // in the next payload.
        final List<OptimizelyExperiment> experiments = findEligibleExperiments();
        // With no eligible experiment the result is null, never an empty payload.
        if (!experiments.isEmpty()) {
            payload = new JSONObject();
            try {
                EventParams.fillEventBody(optimizely, bucketingId, eventName, experiments, payload);
                cache.attach(payload);
            } catch (JSONException e) {
                // A partly filled payload is discarded rather than returned.
                payload = null;
            }
        }

        return payload;
    }

    /**
     * Finds the relevant experiments for this event. Only experiments with a valid identifier,
     * an active variation, at least one visit, and into which the bucketing id was bucketed
     * are returned.
     */
    private List<OptimizelyExperiment> findEligibleExperiments() {
        final List<OptimizelyExperiment> eligibleExps = new ArrayList<>();

        final ProjectState state = optimizely.state;
        final String bucketKey = bucketingId;

        for (Map.Entry<String, OptimizelyExperiment> entry : state.experiments.entrySet()) {
            final OptimizelyExperiment experiment = entry.getValue();

            // Experiments without an id, without an active variation, or never visited are
            // skipped.
            if (!(experiment != null && experiment.getExperimentId() != null &&
                    experiment.getActiveVariation() != null && experiment.getVisitedCount() > 0)) {

                continue;
            }

            // only keep experiments that this bucketing id was bucketed into
            final String expId = experiment.getExperimentId();
            // The containsKey check keeps an unknown bucketing id from reaching contains on a
            // missing entry.
            final boolean bucketedToThisExp = state.bucketExperimentIds.containsKey(bucketKey) &&
                    state.bucketExperimentIds.get(bucketKey).contains(expId);

            if (bucketedToThisExp) {
                eligibleExps.add(experiment);
            }
        }

        return eligibleExps;
    }

    /**
     * Each call returns a new list with one decision per eligible experiment, in map iteration
     * order.
     */
    public final List<Decision> toDecisions() {
        final List<OptimizelyExperiment> experiments = findEligibleExperiments();
        final List<Decision> decisions = new ArrayList<>(experiments.size());

        final OptimizelyClient client = this.optimizely;
        for (OptimizelyExperiment experiment : experiments) {
            decisions.add(DecisionFactory.createDecision(client.state, experiment));
        }

        return decisions;
    }

    public final String toJsonString() {
        final JSONObject payload = buildPayload();
        // Null when buildPayload produced no payload.
        return payload != null ? payload.toString() : null;
    }
}
