/*
 * Tests ExperimentPayload, VersionedExperimentPayload and VisitorEvent, which turn an
 * OptimizelyClient's ProjectState into JSON with short keys. setUp fills in four experiments and
 * lists three of them under bucketing id 7. In these cases, only experiment 100 reaches the
 * payload as x100, because it is listed under 7, has an active variation and has visits. The
 * versioned payload adds time and version fields, and it reads the partner id and the IP flag from
 * the client. VisitorEvent builds the same kind of JSON for a single experiment.
 */
package com.optimizely.event.payload;

import static org.junit.Assert.*;

import com.amplitude.api.Amplitude;
import com.optimizely.JSON.OptimizelyConfig;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyVariation;
import com.optimizely.OptimizelyClient;
import com.optimizely.core.ProjectState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Payloads hold the eligible experiments of a project state, and none without them. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentPayloadTest {

    private OptimizelyClient client;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        client = new OptimizelyClient(RuntimeEnvironment.getApplication(), 1000L);
        client.userId = "user-1";
        client.state.projectId = "55";
        OptimizelyConfig config = new OptimizelyConfig();
        // This flag is what the payload reports under "y".
        config.setIpAnonymization(true);
        client.state.configManager = new ProjectState.ConfigManager(config);
        // Experiment 100 has a variation and 2 visits, 101 has 0 visits, 102 has no variation, and
        // 103 is left out of bucket 7 below.
        experiment("100", "200", 2);
        experiment("101", "201", 0);
        experiment("102", null, 1);
        experiment("103", "203", 1);
        client.state.bucketExperimentIds.put("7", Arrays.asList("100", "101", "102"));
    }

    /**
     * Registers an experiment in client.state.experiments, and gives it an active variation only
     * when variationId is not null.
     */
    private void experiment(String id, String variationId, int visits) {
        OptimizelyExperiment experiment = new OptimizelyExperiment();
        experiment.setExperimentId(id);
        if (variationId != null) {
            OptimizelyVariation variation = new OptimizelyVariation();
            variation.setVariationId(variationId);
            experiment.setActiveVariation(variation);
        }
        experiment.setVisitedCount(visits);
        client.state.experiments.put(id, experiment);
    }

    @Test
    public void payloadHoldsEligibleExperiments() throws Exception {
        JSONObject payload = new JSONObject(new ExperimentPayload(client, "7", "purchase").toJsonString());
        assertEquals("purchase", payload.getString("n"));
        // "g[]" carries the bucketing id that the payload was built for.
        assertEquals("7", payload.getString("g[]"));
        assertEquals("200", payload.getString("x100"));
        assertFalse(payload.has("x101") || payload.has("x102") || payload.has("x103"));
        // "u" is "oeu-" followed by the client's uuid for the user id.
        assertEquals("oeu-" + client.getUuid("user-1"), payload.getString("u"));
        assertEquals("55", payload.getString("d"));
        assertTrue(payload.getBoolean("y"));
        // No partner id is set in this test, so the payload has no "p" key.
        assertFalse(payload.has("p"));
        // toDecisions gives the same choice as a list, and its first entry has variation 200.
        assertEquals("200", new ExperimentPayload(client, "7", "purchase").toDecisions().get(0).variationId);

        // A bucketing id with no eligible experiment gives no payload.
        ExperimentPayload none = new ExperimentPayload(client, "9", "purchase");
        // Bucketing id 9 has no list, so toJsonString returns null and the decision list is empty.
        assertNull(none.toJsonString());
        assertTrue(none.toDecisions().isEmpty());
        // After the three payloads built in this test, user-1's event sink holds exactly one
        // attached entry.
        assertEquals(1, client.getEventSink("user-1").attached.size());
    }

    @Test
    public void versionedAndVisitorPayloads() throws Exception {
        // Setting a partner id fills "p", and removing the config manager turns "y" false.
        client.setPartnerId("user-1", "partner-9");
        client.state.configManager = null;
        JSONObject versioned = new JSONObject(
                new VersionedExperimentPayload(client, "7", null, 1700000000L, 3L).toJsonString());
        assertEquals("1700000000", versioned.getString("time"));
        assertEquals("3", versioned.getString("v"));
        assertEquals("", versioned.getString("n"));
        assertEquals("partner-9", versioned.getString("p"));
        assertFalse(versioned.getBoolean("y"));

        // For a single experiment, the name is "visitor-event" and "g[]" holds the experiment id.
        JSONObject visitor = new JSONObject(new VisitorEvent(client, client.state.experiments.get("100")).toJson());
        assertEquals("visitor-event", visitor.getString("n"));
        assertEquals("100", visitor.getString("g[]"));
        assertEquals("200", visitor.getString("x100"));
        // Experiment 102 has no active variation, so its x key holds the string "null".
        assertEquals("null", new JSONObject(new VisitorEvent(client, client.state.experiments.get("102")).toJson())
                .getString("x102"));
    }
}
