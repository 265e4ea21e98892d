package com.fenlazo.databoost.screen.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.r;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseFragment;
import com.fenlazo.databoost.di.DialogComponent;
import com.fenlazo.databoost.dialogs.MonthlyPlanDialog;
import com.fenlazo.databoost.dialogs.UsageAdjustmentDialog;
import com.fenlazo.databoost.events.message.DataUsageChangedEvent;
import com.fenlazo.databoost.screen.main.Refreshable;
import com.fenlazo.databoost.screen.termsofservice.TosActivity;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.DataSizeFormatter;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.j;

/**
 * Settings tab. Every value it shows is read from storage in updateViews, which is also the
 * refresh path.
 */
public class SettingsFragment extends BaseFragment implements Refreshable, SettingsView {

    @Override
    public final com.c.a.a.d_2 g() {
        return presenterFactory.create();
    }

    /**
     * The host context must implement this, or a(Context) throws a RuntimeException.
     */
    public interface OnSettingsChangedListener {
        // Used for interaction between SettingsFragment and activity
        void onAddDataReserve();
    }

    OnSettingsChangedListener listener;
    
    @BindView(R.id.switch_remaining_budget)
    public SwitchCompat mSwitchRemainingBudget;
    @BindView(R.id.switch_reached_daily_budget)
    public SwitchCompat mSwitchReachedDailyBudget;
    @BindView(R.id.switch_daily_checks)
    public SwitchCompat mSwitchDailyChecks;
    @BindView(R.id.switch_weekly_checks)
    public SwitchCompat mSwitchWeeklyChecks;
    
    @BindView(R.id.remaining_budget_text)
    public TextView mRemainingBudgetText;
    
    @BindView(R.id.monthly_data_plan_text)
    public TextView mMonthlyDataPlanText;
    @BindView(R.id.usage_adjustment_text)
    public TextView mUsageAdjustmentText;
    @BindView(R.id.daily_budget_text)
    public TextView mDailyBudgetText;
    @BindView(R.id.start_billing_cycle_text)
    public TextView mStartBillingCycleText;

    public static SettingsFragment newInstance() {

        return new SettingsFragment();
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.a(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    protected final void onComponentReady(DialogComponent component) {

        component.inject(this);
    }

    @Override
    public final void c() {

        super.c();
        // Paired with eventBus.b(this) in d(), so the two calls must stay balanced.
        eventBus.a(this);
    }

    @Override
    public final void p() {

        super.p();
        // Views are refilled from storage every time p() runs, so values changed elsewhere appear
        // again.
        updateViews();
    }

    @Override
    public final void d() {

        super.d();
        eventBus.b(this);
    }

    @Override
    protected final void onVisible() {
        AmplitudeEvents.logSettingsView();
    }

    @j(a = ThreadMode.MAIN)
    public void refreshView(final DataUsageChangedEvent event) {
        updateViews();
    }

    @Override
    public final void a(Context context) {
        super.a(context);
        if (context instanceof OnSettingsChangedListener) {
            listener = (OnSettingsChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void a() {
        super.a();
        // Cleared so the host is not held after this method runs.
        listener = null;
    }

    @OnClick(R.id.switch_remaining_budget)
    public void toggleRemainingBudgetNotifications(SwitchCompat compat) {
        // The same i_() guard leads updateViews and every click handler.
        if (!i_()) {
            return;
        }
        // These keys must match the ones read in updateViews, where each defaults to true.
        storage.putBoolean("NOTIFICATION_BUDGET_REMAINING", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(f(),
                "App Settings",
                "Button Press",
                "10% warning " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("10%_notification", compat.isChecked());
    }

    @OnClick(R.id.switch_reached_daily_budget)
    public void toggleReachedDailyBudgetNotifications(SwitchCompat compat) {
        if (!i_()) {
            return;
        }
        storage.putBoolean("NOTIFICATION_REACHED_DAILY_BUDGET", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(f(),
                "App Settings",
                "Button Press",
                "Reached Daily Budget " + (compat.isChecked() ? "Enabled" : "Disabled"));
    }

    @OnClick(R.id.switch_daily_checks)
    public void toggleDailyChecksNotifications(SwitchCompat compat) {
        if (!i_()) {
            return;
        }
        storage.putBoolean("NOTIFICATION_DAILY_CHECKS", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(f(),
                "App Settings",
                "Button Press",
                "Daily Budget Check " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("daily_check", compat.isChecked());
    }

    @OnClick(R.id.switch_weekly_checks)
    public void toggleWeeklyChecksNotifications(SwitchCompat compat) {
        if (!i_()) {
            return;
        }
        storage.putBoolean("NOTIFICATION_WEEKLY_CHECKS", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(f(),
                "App Settings",
                "Button Press",
                "Weekly Budget Check " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("weekly_check", compat.isChecked());
    }

    @OnClick(R.id.monthly_data_plan_item)
    public void monthlyDataPlanClick() {
        // Logged before the guard, so the event is sent even when i_() is false.
        AmplitudeEvents.logSettingsDataPlanEdit();
        if (!i_()) {
            return;
        }

        r fragmentManager = g_().e();
        MonthlyPlanDialog.newInstance().a(fragmentManager, "fragment_monthly_plan");
    }

    @OnClick(R.id.start_billing_cycle_item)
    public void startBillingCycleClick() {
        AmplitudeEvents.logSettingsBillingStartEdit();
        if (!i_()) {
            return;
        }
        
        // The stored day is 1-based (1..31), while the dialog's checked index is 0-based. For
        // example, day 15 becomes index 14 and the default day 1 becomes index 0. A stored 0 stays
        // 0.
        int startBillingCycle = storage.getInt("START_OF_BILLING_CYCLE", 1);
        if (startBillingCycle > 0) {
            startBillingCycle--;
        }

        // Create an array of items, days of each month
        CharSequence[] items = new CharSequence[31];
        // Builds "1" through "31" for every month, so a day past a short month's end can be
        // chosen.
        for(int i = 0; i < items.length; i++)
            items[i] = String.valueOf(i+1);
        
        dialog = new android.support.v7.a.c_2.a_2(f())
                .a(R.string.dialog_title_start_billing_cycle)
                .a(items, startBillingCycle, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!i_()) {
                            return;
                        }
                        
                        // Maps the picked index back to a day: a negative index becomes day 1, and
                        // index 14 saves day 15.
                        if (which < 0) {
                            which = 0;
                        }
                        which += 1;
                        storage.putInt("START_OF_BILLING_CYCLE", which);
                        AmplitudeEvents.logBillingStart(which);
                        dialog.dismiss();
                        // Lets the host update its pages for the new cycle start.
                        listener.onAddDataReserve();
                    }
                }).a().d();
    }

    @OnClick(R.id.usage_adjustment_item)
    public void usageAdjustmentClick() {

        AmplitudeEvents.logSettingsUsageAdjustmentEdit();
        if (!i_()) {
            return;
        }

        r fragmentManager = g_().e();
        // Stored in bytes and passed to the dialog unchanged.
        long dataUsageBytes = storage.getLong("REAL_DATA_USAGE");
        UsageAdjustmentDialog.newInstance(dataUsageBytes).a(fragmentManager, "fragment_usage_adjustment");
    }

	@OnClick(R.id.tos_item)
    public void goToTos() {
		if (!i_()) {
			return;
		}

        Intent i = new Intent(g_(), TosActivity.class);
        // The C null check throws before the already-built intent is used.
        if (C == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        C.a(this, i, -1);
	}

    private void updateViews() {
        if (!i_()) {
            return;
        }

        Context context = f();
        
        // Every notification switch reads as on when nothing is stored.
        mSwitchRemainingBudget.setChecked(storage.getBoolean("NOTIFICATION_BUDGET_REMAINING", true));
        mSwitchReachedDailyBudget.setChecked(storage.getBoolean("NOTIFICATION_REACHED_DAILY_BUDGET", true));
        mSwitchDailyChecks.setChecked(storage.getBoolean("NOTIFICATION_DAILY_CHECKS", true));
        mSwitchWeeklyChecks.setChecked(storage.getBoolean("NOTIFICATION_WEEKLY_CHECKS", true));

        String remainingBudgetMessage = a(R.string.settings_notification_item_close_to_budget,
                storage.getBudgetWarningPercent());
        mRemainingBudgetText.setText(remainingBudgetMessage);
        
        double dataCap = storage.getDouble("MONTHLY_DATA_PLAN");
        // A plan of exactly 0 shows the default item text instead of a formatted amount.
        if (dataCap != 0) {
            mMonthlyDataPlanText.setText(a(R.string.settings_data_plan_item_gb, dataCap));
        }
        else {
            mMonthlyDataPlanText.setText(R.string.settings_default_item);
        }

        long realDataUsageInBytes = storage.getLong("REAL_DATA_USAGE");
        // Integer division truncates, e.g. 5,767,168 bytes (5.5 MiB) shows as 5.
        long realDataUsageInMBytes = realDataUsageInBytes / 1024 / 1024;
        // Tests dataCap, not usage, so the usage is shown whenever the plan is 0 or more.
        if (dataCap >= 0) {
            mUsageAdjustmentText.setText(DataSizeFormatter.formatDataSize(f(), realDataUsageInMBytes));
        } else {
            mUsageAdjustmentText.setText(R.string.settings_default_item);
        }

        int startBillingCycle = storage.getInt("START_OF_BILLING_CYCLE", 1);
        if (startBillingCycle > 0) {
            // The day and its ordinal suffix are joined into one string argument. A day of 0 or
            // less shows the default text.
            mStartBillingCycleText.setText(a(R.string.settings_start_billing_cycle_item, startBillingCycle + CalendarUtils.getOrdinalSuffix(startBillingCycle)));
        }
        else {
            mStartBillingCycleText.setText(R.string.settings_default_item);
        }
        
        int dataLeftInMBytes = DataBudgetCalculator.getRemainingMegabytes(context);
        mDailyBudgetText.setText(DataSizeFormatter.formatDataSize(f(), dataLeftInMBytes));
    }

    @Override
    public final void refresh() {
        updateViews();
    }
}
