/*
 * Sends boot and alarm broadcasts into the app under a Joda clock fixed one hour into a single
 * day. It then reads the preference store, the streak database, posted notifications and tracker
 * hits to check how DataPollingReceiver turns traffic-counter readings into daily and monthly
 * usage. Each test first writes the store keys the receiver compares against, such as the last
 * polled day, the last counter reading and the billing start day. Those values choose which branch
 * runs: same day, new day, new billing cycle, or clock moved back. Helpers deliver a broadcast or
 * fire a scheduled alarm's PendingIntent, then idle the main looper so the receiver has run before
 * any assert.
 */
package com.fenlazo.databoost.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.streaks.StreakDatabase;
import com.fenlazo.databoost.util.PreferenceStore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Broadcasts reach DataPollingReceiver as the system sends them, on store states set first.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPollingReceiverTest {

    /** Daily share of a 3 GB plan over the 30-day cycle around 2024-04-15 (billing day 1). */
    private static final long ALLOWANCE = 3L * 1024 * 1024 * 1024 / 30;

    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        // One hour past midnight keeps "now" inside the fixed day, so the receiver's
        // LocalDate.now() is that day; tearDown restores the system clock so later tests see real
        // time again.
        DateTimeUtils.setCurrentMillisFixed(new LocalDate(2024, 4, 15).toDateTimeAtStartOfDay().getMillis() + 3600000L);
        app = RuntimeEnvironment.getApplication();
        store = DataBoostApplication.getStorage();
        store.writeBoolean("FIRST_RUN", false);
        // A 3 GB plan gives the daily allowance that ALLOWANCE computes: 3 × 1024³ / 30, about 107
        // million bytes, which fits in the int casts used below.
        store.setMonthlyDataPlan(3.0);
        // Positive totals make the device look like one that reports traffic counters. Mobile
        // transmit stays at zero, so the mobile receive count each test sets is the whole mobile
        // reading.
        ShadowTrafficStats.setTotalRxBytes(1);
        ShadowTrafficStats.setTotalTxBytes(1);
        ShadowTrafficStats.setMobileTxBytes(0);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        // The traffic values are static shadow state and would otherwise carry into the next test.
        ShadowTrafficStats.restoreDefaults();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm, int bytes) throws Exception {
        ShadowTrafficStats.setMobileRxBytes(bytes);
        // Sending the alarm's own PendingIntent delivers what the system would deliver when the
        // alarm goes off.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    private String onlyTitle() {
        assertEquals(1, notifications().size());
        // The title is read from the notification's extras bundle under EXTRA_TITLE.
        return notifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void bootSchedulesAlarmAndAlarmPollsUsageNotifyingOnceAtThreshold() throws Exception {
        store.setLastPolledDay(new LocalDate(2024, 4, 15));
        // A stale reading from before the reboot; it must not be subtracted from the restarted
        // counters.
        store.writeLong("LAST_POLLED_DATA_USAGE", 5000);
        ShadowTrafficStats.setMobileRxBytes(100);

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // The baseline is zeroed, then the traffic since boot is counted from it.
        assertEquals(100, store.readLong("LAST_POLLED_DATA_USAGE"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        // The poll repeats every two minutes (120000 ms).
        assertEquals(120000L, alarm.getIntervalMs());

        // Half the daily budget: no notification yet.
        fire(alarm, (int) (ALLOWANCE / 2));
        // Trace: boot counted 100 bytes, then this poll adds ALLOWANCE/2 − 100 against the
        // baseline of 100, so total usage is exactly ALLOWANCE/2.
        assertEquals(ALLOWANCE / 2, store.readLong("REAL_DATA_USAGE"));
        assertEquals(0, notifications().size());

        // 95 % used: 5 % left is at or below the default threshold of 10.
        fire(alarm, (int) (ALLOWANCE * 95 / 100));
        assertEquals(ALLOWANCE * 95 / 100, store.readLong("LAST_DAY_DATA_USAGE"));
        assertEquals(1, notifications().size());

        // Even with the whole allowance used, the count stays at one: the low-data warning is not
        // repeated.
        fire(alarm, (int) ALLOWANCE);
        assertEquals(ALLOWANCE, store.readLong("REAL_DATA_USAGE"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void newDayCreditsReserveAddsStreakAndSendsDataSaved() {
        store.setLastPolledDay(new LocalDate(2024, 4, 14));
        // Yesterday used 100000000 bytes less than the allowance; the counter equals the baseline,
        // so today adds nothing.
        store.writeLong("LAST_DAY_DATA_USAGE", ALLOWANCE - 100000000L);
        store.writeLong("LAST_POLLED_DATA_USAGE", 1000);
        ShadowTrafficStats.setMobileRxBytes(1000);

        broadcast(new Intent(app, DataPollingReceiver.class));

        assertEquals("2024-04-15", store.readString("LAST_DAY_POLLED"));
        // The 100000000 bytes left unused yesterday move into the reserve unchanged.
        assertEquals(100000000L, store.readLong("DATA_RESERVE"));
        // Staying within yesterday's allowance records yesterday as a streak day.
        assertEquals(Arrays.asList("2024-04-14"), StreakDatabase.getStreakDatesSince(app, null));
        assertEquals(app.getString(R.string.notification_title_daily_data_saved), onlyTitle());
    }

    @Test
    public void dayOverBudgetYesterdaySendsOverageAndNoStreak() {
        store.setLastPolledDay(new LocalDate(2024, 4, 14));
        // 1000 bytes over yesterday's allowance, so no streak row may be written.
        store.writeLong("LAST_DAY_DATA_USAGE", ALLOWANCE + 1000);

        broadcast(new Intent(app, DataPollingReceiver.class));

        assertEquals(app.getString(R.string.notification_title_daily_overage), onlyTitle());
        assertEquals(0, StreakDatabase.getStreakDatesSince(app, null).size());
    }

    @Test
    public void newCycleResetsAndClockMovedBackUndoesToday() {
        // The cycle starts on the 15th: yesterday was the old cycle.
        store.writeInt("START_OF_BILLING_CYCLE", 15);
        store.setLastPolledDay(new LocalDate(2024, 4, 14));
        // 1 GiB from the old cycle, which the new cycle must drop.
        store.writeLong("REAL_DATA_USAGE", 1024L * 1024 * 1024);
        store.writeLong("CURRENT_MONTH_OVERAGE", 5);
        store.writeBoolean("NOTIFICATION_HAS_SHOWN_HALF_WAY", true);
        store.writeLong("LAST_POLLED_DATA_USAGE", 1000);
        // 500 new bytes since the last stored reading.
        ShadowTrafficStats.setMobileRxBytes(1500);

        broadcast(new Intent(app, DataPollingReceiver.class));

        // Cycle usage restarts from zero and counts only the 500 new bytes.
        assertEquals(500, store.readLong("REAL_DATA_USAGE"));
        assertEquals(0, store.readLong("CURRENT_MONTH_OVERAGE"));
        // The default is true, so false proves the flag was written back rather than merely
        // absent; the same holds below.
        assertEquals(false, store.readBoolean("NOTIFICATION_HAS_SHOWN_HALF_WAY", true));
        assertEquals(app.getString(R.string.notification_title_monthly_no_overage), onlyTitle());
        List<Map<String, String>> hits = ((DataBoostApplication) app).getTracker().getSentHits();
        // The most recent tracker hit must carry this label.
        assertEquals("No Overage Notification Sent", hits.get(hits.size() - 1).get("&el"));

        // The clock moves back a day: "today" (the 16th's rows) is undone.
        StreakDatabase.insertStreak(app, new LocalDate(2024, 4, 13));
        // A streak row for tomorrow, as if the clock had run ahead.
        StreakDatabase.insertStreak(app, new LocalDate(2024, 4, 16));
        // A last-polled day after today is what makes the receiver treat the clock as moved back.
        store.setLastPolledDay(new LocalDate(2024, 4, 16));
        store.writeLong("DATA_RESERVE", 900);
        store.writeBoolean("NOTIFICATION_HAS_SHOWN_REMAINING", true);

        broadcast(new Intent(app, DataPollingReceiver.class));

        assertEquals("2024-04-15", store.readString("LAST_DAY_POLLED"));
        // Undoing that day also clears the reserve.
        assertEquals(0, store.readLong("DATA_RESERVE"));
        assertEquals(false, store.readBoolean("NOTIFICATION_HAS_SHOWN_REMAINING", true));
        // Tomorrow's row is gone; yesterday's row from this test's first broadcast and the older
        // row remain, newest first.
        assertEquals(Arrays.asList("2024-04-14", "2024-04-13"), StreakDatabase.getStreakDatesSince(app, null));
    }
}
