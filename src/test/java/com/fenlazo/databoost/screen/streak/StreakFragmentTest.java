/*
 * Robolectric tests for the streak tab of the main screen and for the injector it shares with
 * other fragments. setUp stores a 5 GB plan starting on the 10th, 300 MB of usage and a finished
 * first run. streakDays writes streak rows counted back from today, and streakTab opens
 * MainActivity, selects the second tab and finds the StreakFragment. The tests then check the
 * calendar marks, the streak count and its wording, the boosts and the daily budget, calling
 * refresh() after changing the database or the store.
 */
package com.fenlazo.databoost.screen.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.base.BaseFragmentMembersInjector;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.streaks.StreakDatabase;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakFragmentTest {

    private PreferenceStore store;
    private Context context;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        context = RuntimeEnvironment.getApplication();
        store = DataBoostApplication.getStorage();
        store.setMonthlyDataPlan(5.0);
        store.writeInt("START_OF_BILLING_CYCLE", 10);
        store.writeLong("REAL_DATA_USAGE", 300L * 1024 * 1024);
        store.writeBoolean("FIRST_RUN", false);
    }

    /**
     * Each argument is a number of days before today; a repeated number inserts the same day
     * twice.
     */
    private void streakDays(int... daysAgo) {
        for (int days : daysAgo) {
            StreakDatabase.insertStreak(context, LocalDate.now().minusDays(days));
        }
    }

    private static StreakFragment streakTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mTabLayout.getTabAt(1).select();
        // Idling lets the tab's fragment transaction finish before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StreakFragment) {
                return (StreakFragment) fragment;
            }
        }
        // Fails the test when no StreakFragment was attached.
        throw new AssertionError("no streak tab");
    }

    @Test
    public void showsLastMonthStreakBoostsAndBudget() {
        // Streak: yesterday (twice), 2 and 3 days ago; 5 days ago only marked; 40 too old.
        streakDays(1, 1, 2, 3, 5, 40);
        // A reserve of exactly two chunks shows as two boosts.
        store.writeLong("DATA_RESERVE", 2 * DataBudgetCalculator.getReserveChunkSize(context));
        StreakFragment f = streakTab();

        assertEquals(MaterialCalendarView.SELECTION_MODE_NONE, f.mCalendarView.getSelectionMode());
        List<CalendarDay> marked = f.mCalendarView.getSelectedDates();
        // Days 1, 2, 3 and 5 are marked: the duplicate yesterday counts once and day 40 falls
        // outside the calendar's range. The streak is 3 because day 4 breaks the run.
        assertEquals(4, marked.size());
        assertTrue(marked.contains(CalendarDay.from(LocalDate.now().minusDays(5).toDate())));
        assertEquals("3", f.mStreakDays.getText().toString());
        assertEquals("days under budget in a row", f.mStreakDaysSubText.getText().toString());
        assertEquals("Boosts available: 2", f.mAvailableBoosts.getText().toString());
        // Integer division truncates the allowance to whole megabytes, as the label shows it.
        int megabytes = (int) (DataBudgetCalculator.getDailyDataAllowance(context) / (1024 * 1024));
        assertEquals("Daily budget: " + megabytes + " MB", f.mDailyBudget.getText().toString());
    }

    @Test
    public void streakNeedsYesterdayUnderBudget() {
        // A day before yesterday alone is marked but is no streak.
        streakDays(3);
        StreakFragment f = streakTab();
        assertEquals("0", f.mStreakDays.getText().toString());
        assertEquals(1, f.mCalendarView.getSelectedDates().size());

        // Yesterday starts a streak of one (singular sub-text); day 3 is not consecutive.
        streakDays(1);
        // refresh() re-reads the streak rows without rebuilding the tab.
        f.refresh();
        assertEquals("1", f.mStreakDays.getText().toString());
        assertEquals("day under budget in a row", f.mStreakDaysSubText.getText().toString());

        // Yesterday's usage at the limit plus the reserve ends the streak.
        streakDays(2);
        // With a reserve of 1000, usage of limit + 1000 ends the streak while limit + 999 keeps
        // it, so yesterday must stay strictly below the allowance plus the reserve.
        long limit = DataBudgetCalculator.getDailyDataAllowance(context);
        store.writeLong("CURRENT_DAILY_RESERVE", 1000);
        store.writeLong("LAST_DAY_DATA_USAGE", limit + 1000);
        f.refresh();
        assertEquals("0", f.mStreakDays.getText().toString());
        store.writeLong("LAST_DAY_DATA_USAGE", limit + 999);
        f.refresh();
        // Days 1, 2 and 3 are now consecutive, giving 3.
        assertEquals("3", f.mStreakDays.getText().toString());
    }

    @Test
    public void baseInjectorSetsBusAndStore() {
        StreakFragment f = new StreakFragment();
        EventBus bus = new EventBus();
        // The lambdas are suppliers, and assertSame proves that the injector sets those exact
        // instances.
        new BaseFragmentMembersInjector(() -> bus, () -> store).injectMembers(f);
        assertSame(bus, f.eventBus);
        assertSame(store, f.storage);
    }
}
