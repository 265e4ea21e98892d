/*
 * Collects three onboarding settings through dialogs: monthly plan, billing-cycle start day and
 * current usage. When a dialog is confirmed, it sets its flag and calls initComponent, which reads
 * the values back from the preference store. Each value is shown only once its flag is set, and
 * the finish button is enabled only when all three flags are set. finishSetup then turns the
 * stored values into either a data reserve or a per-day overage, clears the first-run flag, and
 * restarts on the main screen.
 */
package com.fenlazo.databoost.screen.getstartedsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.DataSizeFormatter;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.fenlazo.databoost.dialogs.DialogHelper;

/**
 * Get started settings activity.
 */
public class GetStartedSettingsActivity extends BaseActivity implements GetStartedSettingsView {

    @BindView(R.id.monthly_plan_hint)
    public TextView mMonthlyPlanHint;

    @BindView(R.id.monthly_plan_data_text)
    public TextView mMonthlyPlanDataText;

    @BindView(R.id.billing_block)
    public View mBillingBlock;

    @BindView(R.id.billing_cycle_hint)
    public TextView mBillingCycleHint;

    @BindView(R.id.billing_cycle_data_text)
    public TextView mBillingCycleDataText;

    @BindView(R.id.usage_adjustment_hint)
    public TextView mUsageAdjustmentHint;

    @BindView(R.id.usage_adjustment_data_text)
    public TextView mUsageAdjustmentDataText;

    @BindView(R.id.get_started_settings_button)
    public Button mButton;

    /* Setup status flags */
    boolean hasMonthlyPlan = false;
    /**
     * These flags live only in this instance and start false, so stored values are not displayed
     * until each dialog is confirmed here.
     */
    boolean hasBillingCycle = false;
    boolean hasUsageAdjustment = false;

    @Override
    public final MvpPresenter createPresenter() {
        return new GetStartedSettingsPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_settings);
        GoogleAnalyticsTracker.trackScreen(this, getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AmplitudeEvents.logDataPlanView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume; on a fresh instance all flags are false, so this only disables
        // the finish button.
        initComponent();
    }

    @OnClick(R.id.monthly_plan_card)
    public void setMonthlyPlan() {
        AmplitudeEvents.logDataPlanEdit();
        dialog = DialogHelper.showDataPlanDialog(this, new DialogHelper.Callback() {
            @Override
            public void onConfirm() {
                // Confirming marks the plan as set and redraws, which may enable the finish
                // button.
                hasMonthlyPlan = true;
                initComponent();
            }
        });
    }

    @OnClick(R.id.billing_cycle_card)
    public void setStartOfBillingCycle() {
        AmplitudeEvents.logBillingStartEdit();
        dialog = DialogHelper.showBillingCycleDialog(this, new DialogHelper.Callback() {
            @Override
            public void onConfirm() {
                hasBillingCycle = true;
                initComponent();
            }
        });
    }

    @OnClick(R.id.usage_adjustment_card)
    public void setUsageAdjustment() {
        AmplitudeEvents.logUsageAdjustmentEdit();
        dialog = DialogHelper.showCurrentUsageDialog(this, new DialogHelper.Callback() {
            @Override
            public void onConfirm() {
                hasUsageAdjustment = true;
                initComponent();
            }
        });
    }

    @OnClick(R.id.get_started_settings_button)
    public void getStartedClick() {
        finishSetup(this, storage);
    }

    /**
     * Ends the setup: stores the reserve or the overage and the first-run flags, then opens the
     * main screen as a new task.
     */
    public static void finishSetup(Context context, PreferenceStore storage) {
        long dataReserve;
        long currentMonthOverage;
        int daysRemainingInBillingCycle;

        // The reserve is the days elapsed since the cycle start day times the daily allowance,
        // minus recorded usage, with day 1 used when no start is stored; e.g. 10 days × 100 − 1500
        // gives −500.
        dataReserve = (CalendarUtils.getDaysElapsedInCycle(storage.readInt("START_OF_BILLING_CYCLE", 1))
                * DataBudgetCalculator.getDailyDataAllowance(context))
                - storage.readLong("REAL_DATA_USAGE");

        // A reserve of exactly zero writes neither key, leaving any earlier values in place.
        if (dataReserve > 0) {
            storage.writeLong("DATA_RESERVE", dataReserve);
        } else if (dataReserve < 0) {
            daysRemainingInBillingCycle = CalendarUtils.getDaysRemainingInCycle(storage.readInt(
                    "START_OF_BILLING_CYCLE", 1));
            // A deficit is spread over the remaining days with truncating long division; e.g. −500
            // or −510 over 20 days both give 25.
            currentMonthOverage = -(dataReserve / daysRemainingInBillingCycle);
            storage.writeLong("CURRENT_MONTH_OVERAGE", currentMonthOverage);
        }

        storage.writeInt("FIRST_RUN_NOTIFICATION", 1);
        storage.writeBoolean("FIRST_RUN", false);

        AmplitudeEvents.logDataPlanDone();

        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task before MainActivity starts, so Back cannot
        // return to onboarding; NEW_TASK also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    final void initComponent() {
        double monthlyDataPlan = storage.readDouble("MONTHLY_DATA_PLAN");
        int billingCycleStart = storage.readInt("START_OF_BILLING_CYCLE", 1);
        long realDataUsage = storage.readLong("REAL_DATA_USAGE");

        // Each value appears only after confirmation and only if it passes its check; a failed
        // check leaves the views' existing text and visibility unchanged.
        if (hasMonthlyPlan && monthlyDataPlan > 0) {
            // Scaled by 1024, then truncated to long for formatting; e.g. 2.5 becomes 2560.
            monthlyDataPlan = monthlyDataPlan * 1024;

            String monthlyPlanText = DataSizeFormatter.formatDataSize(this, (long) monthlyDataPlan);
            mMonthlyPlanDataText.setText(monthlyPlanText);
            mMonthlyPlanHint.setVisibility(View.GONE);
            mMonthlyPlanDataText.setVisibility(View.VISIBLE);
        }

        // Only start days 1 to 31 are shown, as the number followed by the suffix from
        // getOrdinalSuffix.
        if (hasBillingCycle && (billingCycleStart > 0 && billingCycleStart <= 31)) {
            String billingCycleText = billingCycleStart
                    + CalendarUtils.getOrdinalSuffix(billingCycleStart);
            mBillingCycleDataText.setText(billingCycleText);
            mBillingCycleHint.setVisibility(View.GONE);
            // The whole billing block is revealed, not just the text view.
            mBillingBlock.setVisibility(View.VISIBLE);
        }

        if (hasUsageAdjustment && realDataUsage >= 0) {
            // Convert bytes to megabytes
            realDataUsage = realDataUsage / 1048576;

            // Integer division truncates, so 3145728 shows as 3 and anything below 1048576 shows
            // as 0.
            String realUsageText = DataSizeFormatter.formatDataSize(this, realDataUsage);
            mUsageAdjustmentDataText.setText(realUsageText);
            mUsageAdjustmentHint.setVisibility(View.GONE);
            mUsageAdjustmentDataText.setVisibility(View.VISIBLE);
        }

        // The button stays disabled until all three dialogs have been confirmed in this instance.
        mButton.setEnabled(hasUsageAdjustment && hasBillingCycle && hasMonthlyPlan);
    }
}
