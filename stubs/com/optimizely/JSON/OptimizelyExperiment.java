// Stand-in for the Optimizely SDK JSON class com.optimizely.JSON.OptimizelyExperiment: not served here.
package com.optimizely.JSON;

/**
 * An experiment: its id, the variation that is active and how often it was visited.
 */
public class OptimizelyExperiment {
    private String experimentId;
    private OptimizelyVariation activeVariation;
    private int visitedCount;

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(final String experimentId) {
        this.experimentId = experimentId;
    }

    public OptimizelyVariation getActiveVariation() {
        return activeVariation;
    }

    public void setActiveVariation(final OptimizelyVariation activeVariation) {
        this.activeVariation = activeVariation;
    }

    public int getVisitedCount() {
        return visitedCount;
    }

    public void setVisitedCount(final int visitedCount) {
        this.visitedCount = visitedCount;
    }
}
