/*
 * Builds MainActivity with a plan, billing day and usage in the store and a device that reports
 * traffic counters. It checks the three tabs' titles and icons, that the tab layout and pager
 * follow each other, and that each tab's fragment attaches. It also checks that each screen is
 * tracked under its title, and that creating and resuming the activity schedules the polling alarm
 * and polls usage. seen() idles the main looper before collecting fragment classes and adds them
 * to the set it is given, so classes attached at different pager positions accumulate across
 * calls.
 */
package com.fenlazo.databoost.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.screen.databudget.DataBudgetFragment;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.streak.StreakFragment;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.PreferenceStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        PreferenceStore store = DataBoostApplication.getStorage();
        store.setMonthlyDataPlan(5.0);
        store.writeInt("START_OF_BILLING_CYCLE", 10);
        store.writeLong("REAL_DATA_USAGE", 300L * 1024 * 1024);
        store.writeBoolean("FIRST_RUN", false);
        // A device that reports traffic counters.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
    }

    private static Set<Object> seen(MainActivity activity, Set<Object> seen) {
        // Pending fragment transactions from the pager run first; otherwise newly shown pages
        // would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            seen.add(fragment.getClass());
        }
        return seen;
    }

    @Test
    public void tabsFollowPagerAndAlarmAndPollingRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The starting set holds the classes attached at page 0.
        Set<Object> attached = seen(activity, new HashSet<>());

        String[] titles = {"Data Budget", "Streak", "Settings"};
        assertEquals(3, activity.mTabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(activity.mTabLayout.getTabAt(i).getIcon());
            // Titles come from the pager's adapter; the tab texts themselves are not read.
            assertEquals(titles[i], activity.mViewPager.getAdapter().getPageTitle(i).toString());
        }

        // Tapping a tab moves the pager, moving the pager selects the tab.
        activity.mTabLayout.getTabAt(1).select();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        activity.mViewPager.setCurrentItem(2);
        // Moving to page 2 can attach another fragment, so the set is updated after the move.
        seen(activity, attached);
        assertEquals(2, activity.mTabLayout.getSelectedTabPosition());

        // Each tab attaches to the host, its listener.
        assertTrue(attached.contains(DataBudgetFragment.class));
        assertTrue(attached.contains(StreakFragment.class));
        assertTrue(attached.contains(SettingsFragment.class));

        // Screens are tracked under the tab titles.
        Set<String> screens = new HashSet<>();
        for (Map<String, String> hit : ((DataBoostApplication) activity.getApplication()).getTracker().getSentHits()) {
            // Screen names come from each hit's "&cd" field; hits without it add null, which does
            // not affect containsAll.
            screens.add(hit.get("&cd"));
        }
        assertTrue(screens.containsAll(java.util.Arrays.asList(titles)));

        // The polling alarm is scheduled on create and usage is polled on resume.
        assertEquals(1, shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        // The real clock is used here, so the polled day is compared with today as formatted by
        // the app's own helper.
        assertEquals(CalendarUtils.formatDate(LocalDate.now()),
                DataBoostApplication.getStorage().readString("LAST_DAY_POLLED"));
    }
}
