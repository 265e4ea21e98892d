/*
 * Opens MainActivity under Robolectric, finds the data budget tab among the attached fragments,
 * and checks its remaining-percent text, boost count, reserve block and animated bar against
 * values written to the store beforehand. Setup gives a 5 GB plan, a cycle starting on the 10th
 * and 300 MB used. The chunk size is read from DataBudgetCalculator, so the boost arithmetic
 * follows whatever size it returns. The onboarding flags count as set until written false, so
 * tests that skip onboarding call onboarded() before building the activity. The main looper is
 * idled for set times so that delayed dialogs and the bar animation have run before reads.
 */
package com.fenlazo.databoost.screen.databudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataBudgetFragmentTest {

    private PreferenceStore store;
    /**
     * One reserve chunk in bytes; each boost moves exactly this much.
     */
    private long chunk;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        store = DataBoostApplication.getStorage();
        store.setMonthlyDataPlan(5.0);
        store.writeInt("START_OF_BILLING_CYCLE", 10);
        store.writeLong("REAL_DATA_USAGE", 300L * 1024 * 1024);
        store.writeBoolean("FIRST_RUN", false);
        chunk = DataBudgetCalculator.getReserveChunkSize(RuntimeEnvironment.getApplication());
    }

    private void onboarded() {
        // With both flags false, onboarding is over and the budget shows without its extra boost
        // and 5% cut.
        store.writeBoolean("FIRST_RUN_ON_BOARDING_WELCOME", false);
        store.writeBoolean("FIRST_RUN_ON_BOARDING_BOOST", false);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static DataBudgetFragment budgetTab(MainActivity activity) {
        // Runs pending fragment transactions so the tab's fragment is attached before the search.
        idle(0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DataBudgetFragment) {
                return (DataBudgetFragment) fragment;
            }
        }
        throw new AssertionError("no data budget tab");
    }

    private static String pct(DataBudgetFragment f) {
        return f.mRemainingBudgetIndicator.getText().toString();
    }

    private static String boosts(DataBudgetFragment f) {
        return f.mRemainingBoostsIndicator.getText().toString();
    }

    /** Lets the bar's animation run and returns the bar's width percent. */
    private static float bar(DataBudgetFragment f) {
        // One second lets the bar's width animation reach its end value.
        idle(1000);
        return ((PercentRelativeLayout.LayoutParams) f.mAnimatedBackground.getLayoutParams())
                .getPercentLayoutInfo().widthPercent;
    }

    private static void boost(DataBudgetFragment f) {
        f.getView().findViewById(R.id.add_data_reserve_button).performClick();
    }

    private static int dataLevelHits() {
        int count = 0;
        for (Map<String, String> hit : ((DataBoostApplication) RuntimeEnvironment.getApplication()).getTracker().getSentHits()) {
            // Only hits with this "&el" value count, so other tracked events leave the totals
            // alone.
            if ("Data Level on App Open".equals(hit.get("&el"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void onboardingFiltersAndBoost() {
        // Three whole chunks give three boosts; onboarding shows one more.
        store.writeLong("DATA_RESERVE", 3 * chunk);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DataBudgetFragment f = budgetTab(controller.get());

        // Daily view during onboarding: one extra boost shown, 5% taken off, host not told.
        assertTrue(f.mDailyFilter.isSelected());
        assertEquals(View.GONE, f.mWeeklyFilter.getVisibility());
        assertEquals("95%", pct(f));
        assertEquals("Boosts left: 4", boosts(f));
        assertEquals(View.VISIBLE, f.mDataReserveBlock.getVisibility());
        // While onboarding is on, the level is not passed to the host, so nothing has been logged
        // yet.
        assertEquals(0, dataLevelHits());

        // The welcome dialog shows once, shortly after the first load.
        assertFalse(store.readBoolean("FIRST_RUN_ON_BOARDING_WELCOME", true));
        // The welcome dialog is shown after a delay; two seconds covers it.
        idle(2000);
        Object welcome = f.dialog;
        assertTrue(f.dialog.isShowing());
        f.dialog.dismiss();

        // Monthly: 300 MB of 5 GB used rounds up to 6%, less the onboarding 5%.
        f.mMonthlyFilter.performClick();
        idle(0);
        assertTrue(f.mMonthlyFilter.isSelected());
        assertFalse(f.mDailyFilter.isSelected());
        // 100 − 6 − 5 = 89.
        assertEquals("89%", pct(f));
        // The reserve block belongs to the daily view only.
        assertEquals(View.GONE, f.mDataReserveBlock.getVisibility());
        f.mDailyFilter.performClick();
        idle(0);

        // The first boost press only ends onboarding and shows the boost dialog.
        boost(f);
        idle(1500);
        assertFalse(store.readBoolean("FIRST_RUN_ON_BOARDING_BOOST", true));
        assertEquals(3 * chunk, store.readLong("DATA_RESERVE"));
        // A different dialog object from the welcome one, so this is the boost dialog and not the
        // welcome dialog still open.
        assertNotSame(welcome, f.dialog);
        assertTrue(f.dialog.isShowing());
        f.dialog.dismiss();
        // With onboarding over, the extra boost and the 5% cut are gone.
        assertEquals("100%", pct(f));
        assertEquals("Boosts left: 3", boosts(f));

        // Later presses draw one reserve chunk into today's reserve.
        boost(f);
        idle(0);
        assertEquals(2 * chunk, store.readLong("DATA_RESERVE"));
        // The drawn chunk moves into today's reserve.
        assertEquals(chunk, store.readLong("CURRENT_DAILY_RESERVE"));
        assertEquals("Boosts left: 2", boosts(f));

        // The host logs the daily percent once per start.
        assertEquals(1, dataLevelHits());
        // Pausing, stopping and starting again counts as a new start, so one more hit is logged.
        controller.pause().stop().start().resume();
        idle(0);
        assertEquals(2, dataLevelHits());
    }

    @Test
    public void budgetPercentIsClampedAndBarFollows() {
        onboarded();
        long limit = DataBudgetCalculator.getDailyDataAllowance(RuntimeEnvironment.getApplication());
        // One byte past a quarter used leaves just under 75%, which is still shown as 75%.
        store.writeLong("LAST_DAY_DATA_USAGE", limit / 4 + 1);
        DataBudgetFragment f = budgetTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("75%", pct(f));
        assertEquals(0.75f, bar(f), 0.01f);

        // Over the limit: 0%; a large reserve: at most 3100%, full bar; no plan: 0%.
        store.writeLong("LAST_DAY_DATA_USAGE", limit * 2);
        // refresh() rereads the store; without it the view would keep the old numbers.
        f.refresh();
        assertEquals("0%", pct(f));
        assertEquals(0f, bar(f), 0.001f);

        store.writeLong("LAST_DAY_DATA_USAGE", 0);
        // A reserve of 100 daily limits would give 10100% unclamped; the text stops at 3100% and
        // the bar at full width.
        store.writeLong("CURRENT_DAILY_RESERVE", limit * 100);
        f.refresh();
        assertEquals("3100%", pct(f));
        assertEquals(1f, bar(f), 0.001f);

        // With a zero plan there is no allowance, and 0% is shown.
        store.setMonthlyDataPlan(0);
        f.refresh();
        assertEquals("0%", pct(f));
    }

    @Test
    public void boostDrawsOnlyWholeChunks() {
        onboarded();
        store.writeLong("DATA_RESERVE", chunk - 1);
        DataBudgetFragment f = budgetTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // No whole chunk: block hidden, a press changes nothing.
        assertEquals(View.GONE, f.mDataReserveBlock.getVisibility());
        // Called directly, so the hidden button does not prevent the call; the method itself
        // refuses a partial chunk.
        f.addDataReserve();
        assertEquals(chunk - 1, store.readLong("DATA_RESERVE"));
        assertEquals(0, store.readLong("CURRENT_DAILY_RESERVE"));

        store.writeLong("DATA_RESERVE", chunk + chunk / 2);
        f.refresh();
        assertEquals("Boosts left: 1", boosts(f));
        f.addDataReserve();
        // Only a whole chunk moves, so half a chunk stays behind.
        assertEquals(chunk / 2, store.readLong("DATA_RESERVE"));
        assertEquals(chunk, store.readLong("CURRENT_DAILY_RESERVE"));
        assertEquals("Boosts left: 0", boosts(f));
        // Half a chunk is not a boost, so the block hides again.
        assertEquals(View.GONE, f.mDataReserveBlock.getVisibility());
    }
}
