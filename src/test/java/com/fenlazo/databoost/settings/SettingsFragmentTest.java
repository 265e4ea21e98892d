/*
 * Robolectric tests for SettingsFragment, with Joda time fixed at noon on 20 March 2024 so that
 * the daily budget is predictable. openSettingsTab builds MainActivity, selects the third tab and
 * keeps the SettingsFragment it finds. text, tapForDialog and enter read or drive views inside
 * that fragment. The tests check the values shown from the store, the switches writing
 * notification flags, the dialogs storing new values and refreshing the rows, and the terms item
 * starting TosActivity. Values meant to appear when the tab opens are written before
 * openSettingsTab.
 */
package com.fenlazo.databoost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.termsofservice.TosActivity;
import com.fenlazo.databoost.util.PreferenceStore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Bytes in one megabyte, used to check stored usage.
     */
    private static final long MB = 1024 * 1024;
    private PreferenceStore storage;
    private MainActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        // 20 March 2024, so a 5 GB plan from the 10th gives 31 days of 165 MB.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 20, 12, 0).getMillis());
        storage = DataBoostApplication.getStorage();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's debounce re-enable clicks for the next test.
        idle();
        // Restoring the system clock keeps the fixed date from reaching other tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private void openSettingsTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mTabLayout.getTabAt(2).select();
        idle();
        // The loop keeps the last SettingsFragment found; if there is none, fragment keeps its old
        // value.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                fragment = (SettingsFragment) f;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private AlertDialog tapForDialog(int id) {
        // Idling before the click clears any earlier debounce; idling after lets the dialog
        // appear.
        idle();
        fragment.getView().findViewById(id).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void enter(int itemId, String input) {
        AlertDialog dialog = tapForDialog(itemId);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsTabShowsStoresAndRefreshesItsValues() {
        storage.setMonthlyDataPlan(5);
        storage.writeInt("START_OF_BILLING_CYCLE", 10);
        storage.writeLong("REAL_DATA_USAGE", 300 * MB);
        // The threshold of 20 appears in the remaining-budget row as "20%".
        storage.writeInt("REMAINING_DATA_THRESHOLD", 20);
        openSettingsTab();

        // This row shows the plan with one decimal, unlike the two on the get-started card.
        assertEquals("5.0 GB", text(R.id.monthly_data_plan_text));
        assertEquals("300 MB", text(R.id.usage_adjustment_text));
        assertEquals("10th of each month", text(R.id.start_billing_cycle_text));
        // 5 GB / 31 days is 173,184,165 bytes, about 165.2 MB, shown as "165 MB".
        assertEquals("165 MB", text(R.id.daily_budget_text));
        assertTrue(text(R.id.remaining_budget_text).contains("20%"));
        // The daily switch is on with nothing written to the store.
        assertTrue(fragment.mSwitchDailyChecks.isChecked());

        fragment.mSwitchDailyChecks.performClick();
        // Idling between the two switch taps lets the weekly click get past the debounce. Both
        // flags are then false, while the budget-remaining flag is untouched.
        idle();
        fragment.mSwitchWeeklyChecks.performClick();
        assertFalse(storage.readBoolean("NOTIFICATION_DAILY_CHECKS", true));
        assertFalse(storage.readBoolean("NOTIFICATION_WEEKLY_CHECKS", true));
        assertTrue(storage.readBoolean("NOTIFICATION_BUDGET_REMAINING", true));

        AlertDialog usage = tapForDialog(R.id.usage_adjustment_item);
        // The dialog opens prefilled with the stored usage in megabytes; dismissing it saves
        // nothing.
        assertEquals("300", ((EditText) usage.findViewById(R.id.dialog_input)).getText().toString());
        usage.dismiss();
        enter(R.id.usage_adjustment_item, "700");
        // 700 MB is stored as 734,003,200 bytes and the row refreshes.
        assertEquals(700 * MB, storage.readLong("REAL_DATA_USAGE"));
        assertEquals("700 MB", text(R.id.usage_adjustment_text));

        enter(R.id.monthly_data_plan_item, "2.5");
        assertEquals(2.5, storage.readDouble("MONTHLY_DATA_PLAN"), 0);
        assertEquals("2.5 GB", text(R.id.monthly_data_plan_text));

        ListView days = tapForDialog(R.id.start_billing_cycle_item).getListView();
        // Row 14 is day 15, since rows start at day 1.
        days.performItemClick(days.getAdapter().getView(14, null, days), 14, 14);
        idle();
        assertEquals(15, storage.readInt("START_OF_BILLING_CYCLE", 0));
        assertEquals("15th of each month", text(R.id.start_billing_cycle_text));

        // Idling first lets the debounce from the billing dialog expire before the terms item is
        // clicked.
        idle();
        fragment.getView().findViewById(R.id.tos_item).performClick();
        assertEquals(TosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsetStoreShowsDefaultsAndBadInputStoresNothing() {
        openSettingsTab();
        // With an empty store the plan shows "Not set", the cycle defaults to the 1st and the
        // switches start on.
        assertEquals("Not set", text(R.id.monthly_data_plan_text));
        assertEquals("1st of each month", text(R.id.start_billing_cycle_text));
        assertTrue(fragment.mSwitchRemainingBudget.isChecked());
        assertTrue(fragment.mSwitchReachedDailyBudget.isChecked());
        assertTrue(fragment.mSwitchWeeklyChecks.isChecked());

        // Letters, 0.05 and empty text are all refused, so the plan stays unstored.
        for (String bad : new String[] {"abc", "0.05", ""}) {
            enter(R.id.monthly_data_plan_item, bad);
        }
        assertEquals(null, storage.readString("MONTHLY_DATA_PLAN"));
        assertEquals("Not set", text(R.id.monthly_data_plan_text));

        // A usage written beforehand must survive the refused entries.
        storage.writeLong("REAL_DATA_USAGE", 42 * MB);
        enter(R.id.usage_adjustment_item, "abc");
        enter(R.id.usage_adjustment_item, "0.05");
        assertEquals(42 * MB, storage.readLong("REAL_DATA_USAGE"));
        // An empty usage field is the dialog's reset to 0.
        enter(R.id.usage_adjustment_item, "");
        // The empty entry stores 0 and the row shows "0 MB".
        assertEquals(0, storage.readLong("REAL_DATA_USAGE"));
        assertEquals("0 MB", text(R.id.usage_adjustment_text));
    }
}
