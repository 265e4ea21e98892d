/*
 * Tests for the static rules in CalendarUtils, DataBudgetCalculator, DataSizeFormatter, the input
 * filters and StreakDatabase, called directly without any screen. setUp fixes Joda time at the
 * start of 15 April 2024 and tearDown restores it. The budget test builds on one store: each
 * assertion sees the keys written before it, and the final overage applies to everything after.
 */
package com.fenlazo.databoost.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableString;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.streaks.StreakDatabase;

import java.util.Arrays;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the polling and notification jobs rest on, at their edges.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Bytes in one gigabyte.
     */
    private static final long GB = 1024L * 1024 * 1024;

    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        DateTimeUtils.setCurrentMillisFixed(new LocalDate(2024, 4, 15).toDateTimeAtStartOfDay().getMillis());
        app = RuntimeEnvironment.getApplication();
        store = DataBoostApplication.getStorage();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void cyclesAcrossMonthEnds() {
        // Cycle day 31 in 30-day April: the cycle turns on the 30th.
        assertEquals(30, CalendarUtils.getCycleLength(2024, 4, 29, 31));
        // From 30 April the cycle runs to 30 May, 31 days, while the 29th still belongs to the
        // 30-day cycle that began on 31 March.
        assertEquals(31, CalendarUtils.getCycleLength(2024, 4, 30, 31));
        assertFalse(CalendarUtils.isSameCycle(new LocalDate(2024, 4, 29), new LocalDate(2024, 4, 30), 31));
        assertTrue(CalendarUtils.isSameCycle(new LocalDate(2024, 4, 30), new LocalDate(2024, 5, 30), 31));
        // Leap February with cycle day 30: Jan 30 to Feb 29, then Feb 29 to Mar 30.
        assertEquals(30, CalendarUtils.getCycleLength(2024, 2, 10, 30));
        assertEquals(30, CalendarUtils.getCycleLength(2024, 3, 10, 30));
        assertTrue(CalendarUtils.isSameCycle(new LocalDate(2024, 2, 29), new LocalDate(2024, 3, 29), 30));
        // Today is 2024-04-15.
        assertEquals(14, CalendarUtils.getDaysElapsedInCycle(1));
        assertEquals(16, CalendarUtils.getDaysRemainingInCycle(1));
        // A cycle that starts today has 0 days elapsed and 30 left until 15 May.
        assertEquals(0, CalendarUtils.getDaysElapsedInCycle(15));
        assertEquals(30, CalendarUtils.getDaysRemainingInCycle(15));
    }

    @Test
    public void budgetAllowanceReserveAndOverage() {
        store.setMonthlyDataPlan(3.0);
        // With no cycle day stored, the 1 April–1 May cycle has 30 days: 3,221,225,472 / 30 =
        // 107,374,182 bytes a day.
        long allowance = 3 * GB / 30;
        assertEquals(allowance, DataBudgetCalculator.getDailyDataAllowance(app));
        long chunk = DataBudgetCalculator.getReserveChunkSize(app);
        // One chunk is 3 GB / 600 = 5,368,709 bytes, a twentieth of the daily allowance.
        assertEquals(3 * GB / 600, chunk);

        // Under budget: yesterday's leftover plus the reserve not used goes to the reserve.
        store.writeLong("LAST_DAY_DATA_USAGE", allowance - 1000);
        store.writeLong("CURRENT_DAILY_RESERVE", 200);
        DataBudgetCalculator.updateDailyReserve(app, 0);
        // 1000 bytes left over plus 200 of unused reserve gives 1200.
        assertEquals(1200, store.readLong("DATA_RESERVE"));
        // Over budget with no extra days: nothing is added, nothing taken.
        store.writeLong("LAST_DAY_DATA_USAGE", 2 * allowance);
        DataBudgetCalculator.updateDailyReserve(app, -1);
        assertEquals(1200, store.readLong("DATA_RESERVE"));
        store.writeLong("DATA_RESERVE", 3 * chunk + 1);
        // Integer division: three chunks plus one byte still count as 3 days.
        assertEquals(3, DataBudgetCalculator.getReserveDays(app));

        store.writeLong("CURRENT_MONTH_OVERAGE", allowance + 10);
        // An overage larger than the allowance yields 0, not a negative budget.
        assertEquals(0, DataBudgetCalculator.getDailyDataAllowance(app));

        assertEquals("999 MB", DataSizeFormatter.formatDataSize(app, 999));
        // The formatter takes megabytes: 1536 / 1024 = 1.5, shown as "1.50 GB".
        assertEquals("1.50 GB", DataSizeFormatter.formatDataSize(app, 1536));
    }

    /**
     * Simulates typing at the end of the existing text; an InputFilter returns null when it
     * accepts the input unchanged.
     */
    private static boolean accepts(InputFilter filter, String before, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannableString(before),
                before.length(), before.length()) == null;
    }

    @Test
    public void inputFilters() {
        InputFilter day = new IntRangeInputFilter();
        // Typing "1" after "3" makes 31 and is accepted; "32" is refused.
        assertTrue(accepts(day, "3", "1"));
        assertFalse(accepts(day, "3", "2"));
        InputFilter plan = new DoubleRangeInputFilter();
        // "100.5" is refused by the plan filter.
        assertFalse(accepts(plan, "100", ".5"));
        InputFilter decimal = new DecimalInputFilter(3, 2);
        // "12.34" is accepted and "1.234" refused, so the second argument limits the decimals to
        // two.
        assertTrue(accepts(decimal, "12.3", "4"));
        assertFalse(accepts(decimal, "1.23", "4"));
    }

    @Test
    public void streakDays() {
        LocalDate day = new LocalDate(2024, 4, 10);
        StreakDatabase.insertStreak(app, day);
        // The same day is inserted twice before two later days.
        StreakDatabase.insertStreak(app, day);
        StreakDatabase.insertStreak(app, day.plusDays(2));
        StreakDatabase.insertStreak(app, day.plusDays(4));

        assertNotNull(StreakDatabase.getFirstStreakIdAndPrune(app, day));
        // A day with no row returns null.
        assertNull(StreakDatabase.getFirstStreakIdAndPrune(app, day.plusDays(1)));
        assertEquals(Arrays.asList("2024-04-14", "2024-04-12", "2024-04-10"),
                StreakDatabase.getStreakDatesSince(app, null));
        // Only dates after the given day are returned; the 12th itself is left out.
        assertEquals(Arrays.asList("2024-04-14"), StreakDatabase.getStreakDatesSince(app, day.plusDays(2)));
    }
}
