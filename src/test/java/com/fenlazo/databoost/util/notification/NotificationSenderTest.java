/*
 * Robolectric tests for NotificationSender and NotificationStrings. They check the results through
 * the app's shared PreferenceStore and a shadowed NotificationManager. show posts a notification
 * whose id comes from the stored NOTIFICATION_ID counter, and tapping it opens SplashActivity.
 * checkAndNotify posts only once FIRST_RUN and NOTIFICATION_DAILY_CHECKS allow it. The copy tests
 * check that each listed type has a non-empty title and text, and that stored values show up in
 * that text. All tests use the same store instance, so a value written in one step shapes the
 * results of the steps after it.
 */
package com.fenlazo.databoost.util.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.splash.SplashActivity;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Notifications posted with rising ids that open SplashActivity, and their copy.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSenderTest {

    private Application app;
    private PreferenceStore store;
    private ShadowNotificationManager manager;

    @Before
    public void setUp() {
        // Putting Amplitude offline keeps analytics calls made during the test from uploading
        // events.
        Amplitude.getInstance().setOffline(true);
        app = RuntimeEnvironment.getApplication();
        // This is the same store that NotificationSender writes its id counter to, so keys read
        // and written here are what the code under test sees.
        store = DataBoostApplication.getStorage();
        // The shadow records each posted notification by id, which lets size and getNotification
        // inspect them afterwards.
        manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void showPostsWithRisingIdsAndOpensSplash() {
        NotificationSender.show(app, "First", "Body one");
        NotificationSender.show(app, "Second", "Body two");

        assertEquals(2, manager.size());
        // Starting from an unset counter, read as 0 here, the second post is found under id 2 and
        // the stored counter ends at 3, one past the last id used.
        assertEquals(3, store.readInt("NOTIFICATION_ID", 0));
        Notification second = manager.getNotification(2);
        assertEquals("Second", second.extras.getString(Notification.EXTRA_TITLE));
        // The body is read back from EXTRA_BIG_TEXT, so the text is set as big-text content and
        // not only as the plain content text.
        assertEquals("Body two", second.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent to the Intent it will fire.
        Intent open = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The title travels along in the FROM_NOTIFICATION extra of the open intent.
        assertEquals("Second", open.getStringExtra("FROM_NOTIFICATION"));
    }

    @Test
    public void checkAndNotifyFollowsOnboardingAndSettings() {
        // With a fresh store, FIRST_RUN has not yet been set to false, and nothing is posted.
        NotificationSender.checkAndNotify(app, false);
        assertEquals(0, manager.size());

        // Once onboarding is marked done, turning daily checks off still blocks the post, even
        // with the second argument set to true.
        store.writeBoolean("FIRST_RUN", false);
        store.writeBoolean("NOTIFICATION_DAILY_CHECKS", false);
        NotificationSender.checkAndNotify(app, true);
        assertEquals(0, manager.size());

        // With both flags set to allow it, this store state makes checkAndNotify choose the
        // daily-overage copy.
        store.writeBoolean("NOTIFICATION_DAILY_CHECKS", true);
        NotificationSender.checkAndNotify(app, true);
        assertEquals(app.getString(R.string.notification_title_daily_overage),
                manager.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Only three points are checked: 8 is in range, while 5 and 9 are not.
        assertFalse(NotificationSender.isInDayRange(5));
        assertTrue(NotificationSender.isInDayRange(8));
        assertFalse(NotificationSender.isInDayRange(9));
    }

    @Test
    public void everyTypeHasCopy() {
        // The twelve type keys are split on spaces, and each one is used as the assertion message
        // so that a failure names the type.
        for (String type : ("DAILY_REMAINING_BUDGET DAILY_DATA_SAVED DAILY_OVERAGE MONTHLY_FIRST_WEEK"
                + " MONTHLY_LAST_WEEK MONTHLY_HALF_WAY MONTHLY_TWO_DAYS_LEFT MONTHLY_ONE_DAY_LEFT"
                + " MONTHLY_NO_OVERAGE ONBOARDING_ENCOURAGEMENT ONBOARDING_MANY_BOOSTS_LEFT"
                + " ONBOARDING_SAVINGS_STREAK").split(" ")) {
            assertFalse(type, NotificationStrings.getTitle(app, type).isEmpty());
            assertFalse(type, NotificationStrings.getText(app, type).isEmpty());
        }
        // An unknown type gives an empty title instead of throwing.
        assertEquals("", NotificationStrings.getTitle(app, "UNKNOWN"));

        // The stored threshold is written into the title as a percentage, so 25 appears as "25%".
        store.writeInt("REMAINING_DATA_THRESHOLD", 25);
        assertTrue(NotificationStrings.getTitle(app, "DAILY_REMAINING_BUDGET").contains("25%"));

        // Three boost chunks in the reserve switch the copy and show in the monthly text.
        String withoutReserve = NotificationStrings.getText(app, "DAILY_REMAINING_BUDGET");
        // A plan of 1.0 with a reserve of exactly three chunk sizes makes the reserve count as
        // three boosts.
        store.setMonthlyDataPlan(1.0);
        store.writeLong("DATA_RESERVE", 3 * DataBudgetCalculator.getReserveChunkSize(app));
        assertNotEquals(withoutReserve, NotificationStrings.getText(app, "DAILY_REMAINING_BUDGET"));
        // The boost count in the monthly text is read from the same reserve, and 3 chunks give " 3
        // boosts".
        assertTrue(NotificationStrings.getText(app, "MONTHLY_HALF_WAY").contains(" 3 boosts"));
    }
}
