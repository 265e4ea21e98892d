/*
 * Runs the billing-cycle setup step under Robolectric. Entered days are checked as the user types,
 * Help shows a message dialog, and both Skip and Next open usage adjustment. Only Next stores the
 * day, together with a flag saying this step saved it. Reopening the step reads both keys back, so
 * a stored day is shown only when the flag is present. The presenter's validation is also called
 * directly to pin down the range edges.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.setup.usageadjustment.SetupUsageAdjustmentActivity;
import com.fenlazo.databoost.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupBillingCycleActivityTest {

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
    }

    /** Invalid days store nothing; Help; Skip; Next saves; the day is shown again. */
    @Test
    public void billingStepValidatesHelpsSkipsSavesAndShowsSavedDay() {
        SetupBillingCycleActivity activity = Robolectric.buildActivity(SetupBillingCycleActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.billing_cycle_input);
        View next = activity.findViewById(R.id.next_button);
        PreferenceStore store = DataBoostApplication.getStorage();

        for (String invalid : new String[] {"0", "32", ""}) {
            // Each invalid value disables Next as soon as the text changes.
            input.setText(invalid);
            assertFalse(invalid, next.isEnabled());
            // The keyboard's Done action must not move on either, which the null check after the
            // loop confirms.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity.findViewById(R.id.help_button));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.setup_billing_cycle_help_message),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        help.dismiss();

        tap(activity.findViewById(R.id.skip_button));
        assertEquals(SetupUsageAdjustmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Skip stores neither the day nor the flag.
        assertNull(store.readString("START_OF_BILLING_CYCLE"));
        assertNull(store.readString("FIRST_RUN_SET_BILLING_CYCLE"));

        input.setText("15");
        assertTrue(next.isEnabled());
        tap(next);
        // The default is 1, so reading 15 proves the value was saved.
        assertEquals(15, store.readInt("START_OF_BILLING_CYCLE", 1));
        assertTrue(store.readBoolean("FIRST_RUN_SET_BILLING_CYCLE", false));
        assertEquals(SetupUsageAdjustmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity loads the saved day and flag from the store.
        SetupBillingCycleActivity again = Robolectric.buildActivity(SetupBillingCycleActivity.class).setup().get();
        assertEquals("15", ((EditText) again.findViewById(R.id.billing_cycle_input)).getText().toString());
        // A loaded valid day enables Next without any typing.
        assertTrue(again.findViewById(R.id.next_button).isEnabled());
    }

    /** Load branch: a day stored without the flag (not saved by this step) is not shown. */
    @Test
    public void dayStoredWithoutFlagIsNotShown() {
        // The day is written without the saved flag.
        DataBoostApplication.getStorage().writeInt("START_OF_BILLING_CYCLE", 7);
        SetupBillingCycleActivity activity = Robolectric.buildActivity(SetupBillingCycleActivity.class).setup().get();
        assertEquals("", ((EditText) activity.findViewById(R.id.billing_cycle_input)).getText().toString());
        // The field is empty, so Next stays disabled.
        assertFalse(activity.findViewById(R.id.next_button).isEnabled());
    }

    /** Validation: 1 to 31 inclusive; text that is no whole number is refused. */
    @Test
    public void billingDayValidationRange() {
        BillingCyclePresenterImpl presenter = new BillingCyclePresenterImpl(DataBoostApplication.getStorage());
        assertTrue(presenter.isValidBillingDay("1"));
        assertTrue(presenter.isValidBillingDay("31"));
        assertFalse(presenter.isValidBillingDay("0"));
        assertFalse(presenter.isValidBillingDay("32"));
        assertFalse(presenter.isValidBillingDay(""));
        // A decimal is refused even though it lies within range.
        assertFalse(presenter.isValidBillingDay("1.5"));
    }

    /** Idling re-arms ButterKnife's shared debounce. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
