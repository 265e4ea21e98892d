/*
 * Robolectric tests for the usage-adjustment setup step, checking both the screen and the values
 * it leaves in the application's PreferenceStore. setUp marks a first run and takes Amplitude
 * offline. Each test opens a fresh activity with open(), taps views through tap() and reads the
 * store back to see what was saved, skipped or shown. The traffic test also builds MainActivity
 * from the intent the setup started, so that the polling it triggers can be checked against the
 * shadowed traffic counters.
 */
package com.fenlazo.databoost.screen.setup.usageadjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class SetupUsageAdjustmentActivityTest {

    /**
     * Bytes in one megabyte (1,048,576), used to set the shadowed traffic counters.
     */
    private static final int MB = 1024 * 1024;

    private PreferenceStore store;

    @Before
    public void setUp() {
        // An offline Amplitude client does not try to upload events while the tests run.
        Amplitude.getInstance().setOffline(true);
        store = DataBoostApplication.getStorage();
        // FIRST_RUN starts true so the tests can prove that finishing or skipping the setup clears
        // it.
        store.writeBoolean("FIRST_RUN", true);
    }

    /** Invalid usage stores nothing; Help; Next saves bytes in the chosen unit and ends the setup. */
    @Test
    public void usageStepValidatesHelpsSavesAndEndsSetup() {
        SetupUsageAdjustmentActivity activity = open();
        EditText input = activity.findViewById(R.id.usage_adjustment_input);
        View next = activity.findViewById(R.id.next_button);

        // With empty text Next stays disabled, and the keyboard's Done action must neither save a
        // usage nor start a screen: a null readString means the key was never written.
        input.setText("");
        assertFalse(next.isEnabled());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(store.readString("REAL_DATA_USAGE"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The help button opens a dialog whose message is the help string.
        tap(activity.findViewById(R.id.help_button));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.setup_usage_adjustment_help_message),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        help.dismiss();

        // The unit is chosen before typing: 1.5 GB is 1.5 × 1,073,741,824 = 1,610,612,736 bytes,
        // the value checked below.
        tap(activity.findViewById(R.id.unit_gb));
        input.setText("1.5");
        assertTrue(next.isEnabled());
        tap(next);

        assertEquals(1610612736L, store.readLong("REAL_DATA_USAGE"));
        // The unit is stored as text so that a later load can show the bytes in the same unit.
        assertEquals("GB", store.readString("FIRST_RUN_SET_ADJUSTMENT_UNIT"));
        assertTrue(store.readBoolean("FIRST_RUN_SET_ADJUSTMENT", false));
        assertFalse(store.readBoolean("FIRST_RUN", true));
        // No plan is stored, so the usage is all overage.
        assertTrue(store.readLong("CURRENT_MONTH_OVERAGE") > 0);
        // Finishing the step hands over to the main screen as a new task.
        assertMainAsNewTask(shadowOf(activity).getNextStartedActivity());
    }

    /** Traffic on the counter before the entry is left out: "0" is stored, and polls add only later traffic. */
    @Test
    public void zeroIsStoredAndOnlyLaterTrafficIsCounted() {
        // Total counters are made non-zero, and the mobile counter already reads 500 MB before any
        // usage is entered.
        ShadowTrafficStats.setTotalRxBytes(1);
        ShadowTrafficStats.setTotalTxBytes(1);
        ShadowTrafficStats.setMobileRxBytes(500 * MB);
        ShadowTrafficStats.setMobileTxBytes(0);
        SetupUsageAdjustmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.usage_adjustment_input)).setText("0");
        View next = activity.findViewById(R.id.next_button);
        assertTrue(next.isEnabled());
        tap(next);
        assertTrue(store.readBoolean("FIRST_RUN_SET_ADJUSTMENT", false));

        // The main screen schedules the alarm and polls as it opens, and again on each resume.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The 500 MB on the counter before the entry is not added, so the stored usage stays at
        // the entered 0.
        assertEquals(0L, store.readLong("REAL_DATA_USAGE"));
        // The counter grows by 12 MB, and the poll on resume stores only that growth: 512 − 500 =
        // 12 MB.
        ShadowTrafficStats.setMobileRxBytes(512 * MB);
        main.pause().resume();
        assertEquals(12L * MB, store.readLong("REAL_DATA_USAGE"));
    }

    /** Skip ends the setup without storing a usage. */
    @Test
    public void skipEndsSetupWithoutUsage() {
        SetupUsageAdjustmentActivity activity = open();
        tap(activity.findViewById(R.id.skip_button));

        // Both keys read as null, so skipping writes neither the usage nor the adjustment flag.
        assertNull(store.readString("REAL_DATA_USAGE"));
        assertNull(store.readString("FIRST_RUN_SET_ADJUSTMENT"));
        assertFalse(store.readBoolean("FIRST_RUN", true));
        assertMainAsNewTask(shadowOf(activity).getNextStartedActivity());
    }

    /** Load branches: nothing without the flag; otherwise the stored bytes in the stored unit. */
    @Test
    public void storedUsageIsShownInItsUnit() {
        // Bytes are stored without the adjustment flag, so the field stays empty with MB as the
        // default unit and Next disabled.
        store.writeLong("REAL_DATA_USAGE", 5242880L);
        assertShown("", R.id.unit_mb);

        store.writeBoolean("FIRST_RUN_SET_ADJUSTMENT", true);
        store.writeString("FIRST_RUN_SET_ADJUSTMENT_UNIT", "MB");
        // 5,242,880 / 1,048,576 = 5 MB, shown as "5" with no trailing ".0".
        assertShown("5", R.id.unit_mb);

        store.writeLong("REAL_DATA_USAGE", 1610612736L);
        store.writeString("FIRST_RUN_SET_ADJUSTMENT_UNIT", "GB");
        assertShown("1.5", R.id.unit_gb);

        // 1.23 GB stored as truncated bytes comes back as the entered 1.23.
        store.writeLong("REAL_DATA_USAGE", (long) (1.23 * 1073741824L));
        // The truncated byte count is shown rounded back to the two decimals that were entered.
        assertShown("1.23", R.id.unit_gb);
    }

    /** Validation: any amount from zero up; empty and non-numbers are refused. */
    @Test
    public void usageValidation() {
        // The presenter is built straight on the store, so validation is tested without an
        // activity.
        UsageAdjustmentPresenterImpl presenter = new UsageAdjustmentPresenterImpl(store);
        assertTrue(presenter.isValidUsageAdjustment("0"));
        assertTrue(presenter.isValidUsageAdjustment("999.99"));
        assertFalse(presenter.isValidUsageAdjustment(""));
        assertFalse(presenter.isValidUsageAdjustment("."));
        // Double.parseDouble accepts "NaN", so this case shows that the validator refuses it even
        // though it parses.
        assertFalse(presenter.isValidUsageAdjustment("NaN"));
    }

    /**
     * Each call runs a new activity through create, start and resume, so it reads the store as it
     * stands at that moment.
     */
    private static SetupUsageAdjustmentActivity open() {
        return Robolectric.buildActivity(SetupUsageAdjustmentActivity.class).setup().get();
    }

    private static void assertShown(String text, int unitId) {
        SetupUsageAdjustmentActivity activity = open();
        assertEquals(text, ((EditText) activity.findViewById(R.id.usage_adjustment_input)).getText().toString());
        assertEquals(unitId, ((RadioGroup) activity.findViewById(R.id.unit_group)).getCheckedRadioButtonId());
        // Next must be enabled exactly when the field shows text.
        assertEquals(!text.isEmpty(), activity.findViewById(R.id.next_button).isEnabled());
    }

    private static void assertMainAsNewTask(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Only the NEW_TASK bit is checked; other flags may be set too.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Idling re-arms ButterKnife's shared debounce. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
