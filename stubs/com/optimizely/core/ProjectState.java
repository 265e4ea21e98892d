// Stand-in for the Optimizely SDK class com.optimizely.core.ProjectState: not served here.
package com.optimizely.core;

import com.optimizely.JSON.OptimizelyConfig;
import com.optimizely.JSON.OptimizelyExperiment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The project as the client knows it: its id, config, experiments and the experiments each
 * bucketing id was bucketed into.
 */
public class ProjectState {
    public String projectId;
    public ConfigManager configManager;
    public final Map<String, OptimizelyExperiment> experiments = new LinkedHashMap<String, OptimizelyExperiment>();
    public final Map<String, List<String>> bucketExperimentIds = new HashMap<String, List<String>>();

    /**
     * Holds the config last loaded.
     */
    public static class ConfigManager {
        private final OptimizelyConfig config;

        public ConfigManager(final OptimizelyConfig config) {
            this.config = config;
        }

        public OptimizelyConfig getConfig() {
            return config;
        }
    }
}
