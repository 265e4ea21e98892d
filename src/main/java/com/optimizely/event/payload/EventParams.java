/*
 * Fills a caller-supplied JSONObject in place with the short-keyed fields of a tracking event.
 * fillCommonParams writes the fields every event carries: user, optional partner, app version,
 * project, a timestamp in seconds, the IP-anonymization flag and the platform/SDK source.
 * fillEventBody runs fillCommonParams first. It then adds the event name, the bucketing id, and
 * one "x"+experimentId entry per experiment. Nothing is returned; the params object is the output.
 */
package com.optimizely.event.payload;

import com.optimizely.JSON.OptimizelyConfig;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyVariation;
import com.optimizely.OptimizelyClient;
import com.optimizely.SdkVersion;
import com.optimizely.utils.DeviceUtils;
import com.optimizely.core.ProjectState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class EventParams {

    static void fillEventBody(final OptimizelyClient optimizely, final String bucketingId,
                              final String eventName, List<OptimizelyExperiment> experiments,
                              JSONObject params) throws JSONException {

        fillCommonParams(optimizely, params);
        params.put("n", eventName);
        params.put("g[]", bucketingId);

        for (OptimizelyExperiment experiment : experiments) {
            final String key = "x" + experiment.getExperimentId();
            OptimizelyVariation activeVariation = experiment.getActiveVariation();
            // The literal string "null" is the fallback, so every experiment gets a key; an
            // experiment "12" with no variation yields "x12":"null".
            String variationId = "null";
            if (activeVariation != null && activeVariation.getVariationId() != null) {
                variationId = activeVariation.getVariationId();
            }

            // Two experiments with the same id share a key, and the later one overwrites the
            // earlier.
            params.put(key, variationId);
        }
    }

    static void fillCommonParams(final OptimizelyClient optimizely, final JSONObject params)
            throws JSONException {

        final ProjectState state = optimizely.state;
        final OptimizelyConfig config;
        boolean configValid;
        // With no config manager, config stays null and IP anonymization reports false.
        if (state.configManager != null) {
            config = state.configManager.getConfig();
        } else {
            config = null;
        }
        configValid = (config != null);

        params.put("u", "oeu-" + optimizely.getUuid(optimizely.userId));

        // The "p" key is left out entirely when there is no partner id, rather than written as
        // null.
        if (optimizely.getPartnerId(optimizely.userId) != null) {
            params.put("p", optimizely.getPartnerId(optimizely.userId));
        }

        params.put("a", optimizely.getAppVersion());
        params.put("d", state.projectId);
        // Milliseconds are truncated to whole seconds, so 1234567 ms becomes "1234".
        params.put("time", Long.toString(System.currentTimeMillis() / 1000L));
        params.put("y", configValid && config.isIpAnonymization());
        // The value is joined as "platform:version".
        params.put("src", String.format("%s:%s", DeviceUtils.getPlatform(), SdkVersion.getVersion()));
    }
}
