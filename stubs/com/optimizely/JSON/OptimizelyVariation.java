// Stand-in for the Optimizely SDK JSON class com.optimizely.JSON.OptimizelyVariation: not served here.
package com.optimizely.JSON;

/**
 * A variation of an experiment.
 */
public class OptimizelyVariation {
    private String variationId;

    public String getVariationId() {
        return variationId;
    }

    public void setVariationId(final String variationId) {
        this.variationId = variationId;
    }
}
