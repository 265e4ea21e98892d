/*
 * Connects a GetStartedSettingsActivity to its layout. The constructor finds seven views and
 * assigns them to the activity's fields, then attaches click handlers to the finish button and the
 * three setting cards, each calling the matching activity method. unbind clears the fields and
 * handlers in one pass and marks the binding as used up.
 */
package com.fenlazo.databoost.screen.getstartedsettings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

/**
 * Bindings for the activity.
 *
 * @param <T> The activity type.
 */
public class GetStartedSettingsActivity_ViewBinding<T extends GetStartedSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * These four view references exist only so that unbind can remove the listeners; the cards are
     * not exposed on the activity.
     */
    private View settingsButtonView;

    private View monthlyPlanCardView;

    private View billingCycleCardView;

    private View usageAdjustmentCardView;

    public GetStartedSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout change fails at bind time rather than as a later
        // null.
        target.mMonthlyPlanHint = Utils.findRequiredViewAsType(source, R.id.monthly_plan_hint, "field \'mMonthlyPlanHint\'",
                TextView.class);
        target.mMonthlyPlanDataText = Utils.findRequiredViewAsType(source, R.id.monthly_plan_data_text, "field \'mMonthlyPlanDataText\'",
                TextView.class);
        // The billing block is looked up as a plain View because the activity only toggles its
        // visibility.
        target.mBillingBlock = Utils.findRequiredView(source, R.id.billing_block, "field \'mBillingBlock\'");
        target.mBillingCycleHint = Utils.findRequiredViewAsType(source, R.id.billing_cycle_hint, "field \'mBillingCycleHint\'",
                TextView.class);
        target.mBillingCycleDataText = Utils.findRequiredViewAsType(source, R.id.billing_cycle_data_text, "field \'mBillingCycleDataText\'",
                TextView.class);
        target.mUsageAdjustmentHint = Utils.findRequiredViewAsType(source, R.id.usage_adjustment_hint, "field \'mUsageAdjustmentHint\'",
                TextView.class);
        target.mUsageAdjustmentDataText = Utils.findRequiredViewAsType(source, R.id.usage_adjustment_data_text, "field \'mUsageAdjustmentDataText\'",
                TextView.class);
        View view;
        // The same button view is found once and serves two roles: it is cast to Button for
        // mButton and also gets the click listener.
        view = Utils.findRequiredView(source, R.id.get_started_settings_button, "field \'mButton\' and method \'getStartedClick\'");
        target.mButton = Utils.castView(view, R.id.get_started_settings_button, "field \'mButton\'",
                Button.class);
        settingsButtonView = view;
        // Debouncing drops repeat taps that arrive before the first is handled, so one tap runs
        // finishSetup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.getStartedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.monthly_plan_card, "method \'setMonthlyPlan\'");
        monthlyPlanCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.setMonthlyPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.billing_cycle_card, "method \'setStartOfBillingCycle\'");
        billingCycleCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.setStartOfBillingCycle();
            }
        });
        view = Utils.findRequiredView(source, R.id.usage_adjustment_card, "method \'setUsageAdjustment\'");
        usageAdjustmentCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.setUsageAdjustment();
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call to unbind throws, because the target has already been cleared.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mMonthlyPlanHint = null;
            t.mMonthlyPlanDataText = null;
            t.mBillingBlock = null;
            t.mBillingCycleHint = null;
            t.mBillingCycleDataText = null;
            t.mUsageAdjustmentHint = null;
            t.mUsageAdjustmentDataText = null;
            t.mButton = null;
            settingsButtonView.setOnClickListener(null);
            settingsButtonView = null;
            monthlyPlanCardView.setOnClickListener(null);
            monthlyPlanCardView = null;
            billingCycleCardView.setOnClickListener(null);
            billingCycleCardView = null;
            usageAdjustmentCardView.setOnClickListener(null);
            usageAdjustmentCardView = null;
            // Clearing the target last is what marks the binding as cleared for the check above.
            this.target = null;
        }
    }
}
