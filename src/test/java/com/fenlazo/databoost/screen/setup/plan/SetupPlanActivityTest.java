/*
 * Runs the plan setup step under Robolectric. Invalid input keeps Next disabled and stores
 * nothing, and Help shows a message dialog. A valid size is saved as a double and opens the
 * billing-cycle step, and the toolbar's navigation button finishes the screen. A second test
 * reopens the step after each store change to check how a saved plan is formatted into the field.
 * A third test calls the presenter's validation directly.
 */
package com.fenlazo.databoost.screen.setup.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.setup.billingcycle.SetupBillingCycleActivity;
import com.fenlazo.databoost.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupPlanActivityTest {

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
    }

    /** Invalid plans store nothing; Help; Next saves and moves on; back leaves. */
    @Test
    public void planStepValidatesHelpsSavesAndOpensBillingCycle() {
        SetupPlanActivity activity = Robolectric.buildActivity(SetupPlanActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.data_plan_input);
        View next = activity.findViewById(R.id.next_button);
        PreferenceStore store = DataBoostApplication.getStorage();

        for (String invalid : new String[] {"0", "101", ""}) {
            input.setText(invalid);
            // Next is disabled on each text change, before Done is tried.
            assertFalse(invalid, next.isEnabled());
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // Nothing is stored under the plan key, so none of the invalid entries or Done actions
        // saved anything.
        assertNull(store.readString("MONTHLY_DATA_PLAN"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity.findViewById(R.id.help_button));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(activity.getString(R.string.setup_plan_help_message),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        help.dismiss();

        input.setText("2.5");
        // A fractional plan is accepted.
        assertTrue(next.isEnabled());
        tap(next);
        // The exact double typed is stored, checked with zero tolerance.
        assertEquals(2.5, store.readDouble("MONTHLY_DATA_PLAN"), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupBillingCycleActivity.class.getName(), started.getComponent().getClassName());

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Every ImageButton in the toolbar is clicked; the navigation button is among them
                // and finishes the activity.
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /** Load branches: no plan leaves the field empty; whole plans lose ".0", others keep their decimals. */
    @Test
    public void storedPlanIsShownOnOpening() {
        PreferenceStore store = DataBoostApplication.getStorage();
        // Each call builds a new activity, so its load reads the store as it is at that moment.
        assertEquals("", openedText());

        store.setMonthlyDataPlan(5.0);
        // 5.0 is shown as "5".
        assertEquals("5", openedText());

        store.setMonthlyDataPlan(2.5);
        assertEquals("2.5", openedText());
    }

    /** Validation: 0.1 to 100 inclusive; text that is no number is refused. */
    @Test
    public void planValidationRange() {
        PlanPresenterImpl presenter = new PlanPresenterImpl(DataBoostApplication.getStorage());
        assertTrue(presenter.isValidDataPlan("0.1"));
        assertTrue(presenter.isValidDataPlan("100"));
        // 0.05 lies below the 0.1 minimum.
        assertFalse(presenter.isValidDataPlan("0.05"));
        assertFalse(presenter.isValidDataPlan("100.5"));
        assertFalse(presenter.isValidDataPlan(""));
        // A lone "." is not a number.
        assertFalse(presenter.isValidDataPlan("."));
        // Java's Double.parseDouble accepts "NaN", so the range check itself must reject it.
        assertFalse(presenter.isValidDataPlan("NaN"));
    }

    private static String openedText() {
        SetupPlanActivity activity = Robolectric.buildActivity(SetupPlanActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.data_plan_input);
        String text = input.getText().toString();
        // Next follows the shown plan.
        assertEquals(!text.isEmpty(), activity.findViewById(R.id.next_button).isEnabled());
        return text;
    }

    /** Idling re-arms ButterKnife's shared debounce. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
