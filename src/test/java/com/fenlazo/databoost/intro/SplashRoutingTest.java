/*
 * Drives SplashActivity with FIRST_RUN false and with launch intents, checking the route it takes
 * and what it records. The route is read from the next started intent. Notification launches are
 * counted from Google Analytics event hits with category Notification and label Open App From
 * Notification, across all hits the application's tracker has sent in the test.
 */
package com.fenlazo.databoost.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.screen.splash.SplashActivity;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Splash routing after the first run, and a launch from a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
    }

    @Test
    public void finishedSetupOpensMainAndStoresThreshold() {
        // FIRST_RUN false marks the setup as done, so the splash routes to the main screen and not
        // to get-started.
        DataBoostApplication.getStorage().writeBoolean("FIRST_RUN", false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // OptimizelySetup ran: without an experiment value the threshold is 10.
        assertEquals(10, DataBoostApplication.getStorage().readInt("REMAINING_DATA_THRESHOLD", -1));
        assertEquals(0, countNotificationOpens());
    }

    @Test
    public void notificationLaunchIsTracked() {
        // The first launch carries only an unrelated extra.
        Intent launch = new Intent(DataBoostApplication.getAppContext(), SplashActivity.class)
                .putExtra("OTHER", "x");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Other extras alone are no notification launch.
        assertEquals(0, countNotificationOpens());

        // The same intent is reused with FROM_NOTIFICATION added, so a count of 1 shows only this
        // second launch was tracked.
        launch.putExtra("FROM_NOTIFICATION", "Daily budget");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertEquals(1, countNotificationOpens());
        assertTrue(splash.isFinishing());
    }

    /**
     * Counts over every hit sent so far, so hits from both launches in one test add up.
     */
    private static int countNotificationOpens() {
        Tracker tracker = ((DataBoostApplication) DataBoostApplication.getAppContext()).getTracker();
        int count = 0;
        for (Map<String, String> hit : tracker.getSentHits()) {
            // In the Google Analytics hit, t is the hit type, ec the event category and el the
            // event label.
            if ("event".equals(hit.get("&t")) && "Notification".equals(hit.get("&ec"))
                    && "Open App From Notification".equals(hit.get("&el"))) {
                count++;
            }
        }
        return count;
    }
}
