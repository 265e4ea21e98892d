// Stand-in for the Optimizely SDK class com.optimizely.integration.DecisionFactory: not served here.
package com.optimizely.integration;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.core.ProjectState;

/**
 * Builds a decision from an experiment and its active variation.
 */
public final class DecisionFactory {

    private DecisionFactory() {
    }

    public static Decision createDecision(final ProjectState state, final OptimizelyExperiment experiment) {
        final String variationId = experiment.getActiveVariation() != null
                ? experiment.getActiveVariation().getVariationId() : null;
        return new Decision(state.projectId, experiment.getExperimentId(), variationId);
    }
}
