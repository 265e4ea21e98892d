// Stand-in for the Optimizely SDK class com.optimizely.OptimizelyViewModule: not served here.
package com.optimizely;

/**
 * The module that applies view changes. The tree only hands it around.
 */
public class OptimizelyViewModule {
}
