/*
 * Tests that the tracking helpers reach their back ends. The Google Analytics test calls the
 * static GoogleAnalyticsTracker methods and reads the hits the application's tracker reports as
 * sent. The Amplitude test initialises AmplitudeEvents, sets two user IDs and logs events, then
 * drains every looper before reading the newest rows straight from the client's SQLite tables
 * through reflection.
 */
package com.fenlazo.databoost.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Screens and events reach the app's one tracker; Amplitude events reach the client.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private Application app;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void screensAndEventsReachTheAppTracker() {
        GoogleAnalyticsTracker.trackScreen(app, "MainActivity");
        GoogleAnalyticsTracker.trackEventWithValue(app, "Boost", "Use", "Daily", 5L);
        GoogleAnalyticsTracker.trackEvent(app, "Notification", "Send Notification", "Sent");

        // The last three hits are in call order. &t and &cd are the hit type and screen name; &ec,
        // &ea, &el and &ev are the event category, action, label and value.
        List<Map<String, String>> hits = ((DataBoostApplication) app).getTracker().getSentHits();
        int n = hits.size();
        assertEquals("screenview MainActivity", hits.get(n - 3).get("&t") + " " + hits.get(n - 3).get("&cd"));
        Map<String, String> valued = hits.get(n - 2);
        assertEquals("Boost Use Daily 5", valued.get("&ec") + " " + valued.get("&ea") + " "
                + valued.get("&el") + " " + valued.get("&ev"));
        assertEquals("Sent", hits.get(n - 1).get("&el"));
        // An event sent without a value carries no &ev key.
        assertFalse(hits.get(n - 1).containsKey("&ev"));
    }

    @Test
    public void amplitudeGetsEventsPropertiesAndOneUserId() throws Exception {
        AmplitudeEvents.initialize(app);
        AmplitudeClient client = Amplitude.getInstance();
        // The id is cleared and the queue drained so that the first setUserId starts from none.
        client.setUserId(null);
        idle();
        AmplitudeEvents.setUserId("ad-7");
        idle();
        // A second id is set, yet the client still reports "ad-7" below.
        AmplitudeEvents.setUserId("ad-8");
        AmplitudeEvents.logMonthlyDataLimit(2.5);
        AmplitudeEvents.logDataBoostUsed(25);
        idle();

        assertEquals("ad-7", client.getUserId());
        JSONObject event = lastRow(client, "events");
        assertEquals("budget_useDataBoost", event.getString("event_type"));
        // The integer 25 is logged as the text "25%".
        assertEquals("25%", event.getJSONObject("event_properties").getString("step"));
        JSONObject identify = lastRow(client, "identifys");
        assertEquals(2.5, identify.getJSONObject("user_properties").getJSONObject("$set")
                .getDouble("monthlyDataLimit"), 0);
    }

    private static void idle() {
        // Every looper Robolectric knows is drained, not only the main one.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /** The newest row the client stored in one of its tables (the client keeps no public list). */
    private static JSONObject lastRow(AmplitudeClient client, String table) throws Exception {
        // dbHelper is private, so reflection is the only way to reach the client's stored rows.
        Field field = AmplitudeClient.class.getDeclaredField("dbHelper");
        field.setAccessible(true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(client);
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("SELECT event FROM " + table + " ORDER BY id DESC LIMIT 1", null);
        cursor.moveToFirst();
        JSONObject row = new JSONObject(cursor.getString(0));
        cursor.close();
        return row;
    }
}
