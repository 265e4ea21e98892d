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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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

    private PreferenceStore store;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        store = DataBoostApplication.getStorage();
        store.setMonthlyDataPlan(5.0);
        store.writeInt("START_OF_BILLING_CYCLE", 10);
        store.writeLong("REAL_DATA_USAGE", 300L * 1024 * 1024);
        store.writeBoolean("FIRST_RUN", false);
        // A device that reports traffic counters, with nothing used since the last poll.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
    }

    private static void addFragments(MainActivity activity, Set<Class<?>> classes) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            classes.add(fragment.getClass());
        }
    }

    @Test
    public void tabsFollowPagerAndAlarmAndPollingRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String[] titles = {"Data Budget", "Streak", "Settings"};
        assertEquals(3, activity.mTabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(activity.mTabLayout.getTabAt(i).getIcon());
            assertEquals(titles[i], activity.mViewPager.getAdapter().getPageTitle(i).toString());
        }

        // The host is the listener of all three tabs, which attach to it as the pager reaches them.
        Set<Class<?>> attached = new HashSet<>();
        addFragments(activity, attached);

        // Tapping a tab moves the pager, moving the pager selects the tab.
        activity.mTabLayout.getTabAt(1).select();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        activity.mViewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mTabLayout.getSelectedTabPosition());

        addFragments(activity, attached);
        assertTrue(attached.contains(DataBudgetFragment.class));
        assertTrue(attached.contains(StreakFragment.class));
        assertTrue(attached.contains(SettingsFragment.class));

        // Screens are tracked under the tab titles.
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : ((DataBoostApplication) activity.getApplication()).getTracker().getSentHits()) {
            if ("screenview".equals(hit.get("&t"))) {
                screens.add(hit.get("&cd"));
            }
        }
        assertEquals("Data Budget", screens.get(0));
        assertTrue(screens.contains("Streak"));
        assertTrue(screens.contains("Settings"));

        // The polling alarm is scheduled on create and usage is polled on resume.
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(CalendarUtils.formatDate(LocalDate.now()), store.readString("LAST_DAY_POLLED"));
    }
}
