// Stand-in for the Optimizely SDK class com.optimizely.integration.Decision: not served here.
package com.optimizely.integration;

/**
 * Which variation of which experiment a visitor got.
 */
public class Decision {
    public final String projectId;
    public final String experimentId;
    public final String variationId;

    public Decision(final String projectId, final String experimentId, final String variationId) {
        this.projectId = projectId;
        this.experimentId = experimentId;
        this.variationId = variationId;
    }
}
