/*
 * Tests for GetStartedSettingsActivity, with Joda time fixed at noon on 20 March 2024 so that the
 * cycle arithmetic gives the same numbers on every run. setUp builds the activity. tapForDialog,
 * enter and pickDay open a card's dialog and then either type and confirm or pick a list row. The
 * tests check the card texts, the stored plan, day and usage, when the finish button turns on, and
 * the reserve or overage that finishSetup derives. tearDown idles the looper and then restores the
 * system clock.
 */
package com.fenlazo.databoost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.getstartedsettings.GetStartedSettingsActivity;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.util.PreferenceStore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The get-started settings screen, its three dialogs and the end of the setup.
 */
@RunWith(RobolectricTestRunner.class)
public class GetStartedSettingsTest {
    /**
     * Bytes in one megabyte, used to check stored usage.
     */
    private static final long MB = 1024 * 1024;
    private PreferenceStore storage;
    private GetStartedSettingsActivity activity;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        // 20 March 2024: a cycle starting on the 10th has run 10 days, has 21 left and 31 in all.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 20, 12, 0).getMillis());
        storage = DataBoostApplication.getStorage();
        activity = Robolectric.buildActivity(GetStartedSettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's debounce re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring the system clock keeps the fixed date from reaching other tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Idling before the click clears any earlier debounce; idling after lets the dialog appear, so
     * it is the latest one.
     */
    private AlertDialog tapForDialog(int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void enter(int cardId, String text) {
        AlertDialog dialog = tapForDialog(cardId);
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDay(int day) {
        ListView list = tapForDialog(R.id.billing_cycle_card).getListView();
        // List rows start at 0, so day 10 is position 9.
        list.performItemClick(list.getAdapter().getView(day - 1, null, list), day - 1, day - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeCardsEnableTheButtonThatStoresTheReserveAndOpensMain() {
        // The button stays off until all three cards are set; it is still off after the plan and
        // the day alone.
        assertFalse(activity.mButton.isEnabled());
        enter(R.id.monthly_plan_card, "5");
        // The card shows the plan with two decimals and hides its hint once a value is stored.
        assertEquals("5.00 GB", activity.mMonthlyPlanDataText.getText().toString());
        assertEquals(View.GONE, activity.mMonthlyPlanHint.getVisibility());
        pickDay(10);
        assertEquals("10th", activity.mBillingCycleDataText.getText().toString());
        assertEquals(View.VISIBLE, activity.mBillingBlock.getVisibility());
        assertFalse(activity.mButton.isEnabled());
        enter(R.id.usage_adjustment_card, "300");
        // 300 MB is stored as 300 × 1,048,576 = 314,572,800 bytes.
        assertEquals("300 MB", activity.mUsageAdjustmentDataText.getText().toString());
        assertEquals(5.0, storage.readDouble("MONTHLY_DATA_PLAN"), 0);
        assertEquals(10, storage.readInt("START_OF_BILLING_CYCLE", 0));
        assertEquals(300 * MB, storage.readLong("REAL_DATA_USAGE"));
        assertTrue(activity.mButton.isEnabled());

        // Idling first lets the debounce from the last dialog tap expire, so this click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mButton.performClick();

        // 10 days at 5 GB / 31 (173,184,165 bytes a day) less 300 MB.
        assertEquals(10 * 173184165L - 300 * MB, storage.readLong("DATA_RESERVE"));
        // A positive reserve leaves the overage key unwritten.
        assertNull(storage.readString("CURRENT_MONTH_OVERAGE"));
        // Finishing the setup sets FIRST_RUN_NOTIFICATION to 1.
        assertEquals(1, storage.readInt("FIRST_RUN_NOTIFICATION", 0));
        assertFalse(storage.readBoolean("FIRST_RUN", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen replaces the whole task: the flags are exactly CLEAR_TASK and NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void badDialogInputStoresNothingAndKeepsTheCardsEmpty() {
        // Letters, a value of 0.05, empty text and a comma decimal are all refused, so no plan is
        // stored and the hint stays visible.
        for (String bad : new String[] {"abc", "0.05", "", "1,5"}) {
            enter(R.id.monthly_plan_card, bad);
        }
        assertNull(storage.readString("MONTHLY_DATA_PLAN"));
        assertEquals(View.VISIBLE, activity.mMonthlyPlanHint.getVisibility());

        // A usage written beforehand must survive the refused entries.
        storage.writeLong("REAL_DATA_USAGE", 42 * MB);
        enter(R.id.usage_adjustment_card, "abc");
        enter(R.id.usage_adjustment_card, "0.05");
        assertEquals(42 * MB, storage.readLong("REAL_DATA_USAGE"));
        // An empty usage field is the dialog's reset to 0.
        enter(R.id.usage_adjustment_card, "");
        assertEquals("0", storage.readString("REAL_DATA_USAGE"));
        // The button stays off because the plan and the billing day were never set.
        assertFalse(activity.mButton.isEnabled());
    }

    @Test
    public void finishSetupSpreadsADeficitOverTheDaysLeftAndStoresNothingWhenEven() {
        Application app = RuntimeEnvironment.getApplication();
        storage.setMonthlyDataPlan(5);
        storage.writeInt("START_OF_BILLING_CYCLE", 10);
        storage.writeLong("REAL_DATA_USAGE", 5000 * MB);
        // 5000 MB is 5,242,880,000 bytes, against 10 × 173,184,165 = 1,731,841,650 allowed so far,
        // a deficit of 3,511,038,350.
        GetStartedSettingsActivity.finishSetup(app, storage);
        // (10 * 173,184,165 - 5000 MB) over 21 days, truncated.
        assertEquals((5000 * MB - 10 * 173184165L) / 21, storage.readLong("CURRENT_MONTH_OVERAGE"));
        assertNull(storage.readString("DATA_RESERVE"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Cycle starting today with nothing used: no reserve and no overage.
        storage.writeString("CURRENT_MONTH_OVERAGE", null);
        // A cycle starting today has 0 days elapsed, so zero usage leaves a zero balance and
        // neither key is written.
        storage.writeInt("START_OF_BILLING_CYCLE", 20);
        storage.writeLong("REAL_DATA_USAGE", 0);
        GetStartedSettingsActivity.finishSetup(app, storage);
        assertNull(storage.readString("DATA_RESERVE"));
        assertNull(storage.readString("CURRENT_MONTH_OVERAGE"));
        assertFalse(storage.readBoolean("FIRST_RUN", true));
    }
}
