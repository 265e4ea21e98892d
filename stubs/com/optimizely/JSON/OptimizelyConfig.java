// Stand-in for the Optimizely SDK JSON class com.optimizely.JSON.OptimizelyConfig: not served here.
package com.optimizely.JSON;

/**
 * The project's configuration.
 */
public class OptimizelyConfig {
    private boolean ipAnonymization;

    public boolean isIpAnonymization() {
        return ipAnonymization;
    }

    public void setIpAnonymization(final boolean ipAnonymization) {
        this.ipAnonymization = ipAnonymization;
    }
}
