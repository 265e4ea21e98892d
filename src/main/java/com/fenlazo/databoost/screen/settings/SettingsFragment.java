/*
 * Shows and edits the user's notification switches and data-plan settings, which are read from and
 * written to storage under fixed string keys. updateViews is the one method that fills the views.
 * It runs on resume, on each DataUsageChangedEvent while the fragment is started, and through
 * refresh when the host pager refreshes its pages. Switch clicks save their new state to storage
 * right away and log analytics, while the plan, billing-cycle and usage rows open dialogs. A
 * billing-cycle change goes back to the host through OnSettingsChangedListener, which starts that
 * pager refresh.
 */
package com.fenlazo.databoost.screen.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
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
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends BaseFragment implements Refreshable, SettingsView {

    @Override
    public final MvpPresenter createPresenter() {
        // The presenter comes from fragmentComponent, so that component must be non-null when
        // Mosby asks for a presenter.
        return fragmentComponent.getSettingsPresenter();
    }

    /**
     * The host context must implement this, or onAttach(Context) throws a RuntimeException.
     */
    public interface OnSettingsChangedListener {
        // Used for interaction between SettingsFragment and activity
        void onAddDataReserve();
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onComponentReady(DialogComponent component) {

        component.inject(this);
    }

    @Override
    public final void onStart() {

        super.onStart();
        // Paired with eventBus.unregister(this) in onStop(), so the two calls must stay balanced.
        eventBus.register(this);
    }

    @Override
    public final void onResume() {

        super.onResume();
        // Views are refilled from storage every time onResume() runs, so values changed elsewhere appear
        // again.
        updateViews();
    }

    @Override
    public final void onStop() {

        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public final void onVisible() {
        // Sends a settings-view analytics event each time the base class reports the page as
        // visible.
        AmplitudeEvents.logSettingsView();
    }

    /**
     * Delivered on the main thread so updateViews can touch views. While stopped the fragment is
     * unregistered, so it misses events, and the next onResume repaints instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(final DataUsageChangedEvent event) {
        updateViews();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The check runs on every attach, so a host that lacks the listener fails at once, not on
        // the first billing-cycle change.
        if (context instanceof OnSettingsChangedListener) {
            listener = (OnSettingsChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.switch_remaining_budget)
    public void toggleRemainingBudgetNotifications(SwitchCompat compat) {
        // The same isAdded() guard leads updateViews and every click handler.
        if (!isAdded()) {
            return;
        }
        // CompoundButton toggles itself before it fires the click, so isChecked() already holds
        // the new state that is saved and logged.
        storage.writeBoolean("NOTIFICATION_BUDGET_REMAINING", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(getContext(),
                "App Settings",
                "Button Press",
                "10% warning " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("10%_notification", compat.isChecked());
    }

    @OnClick(R.id.switch_reached_daily_budget)
    public void toggleReachedDailyBudgetNotifications(SwitchCompat compat) {
        if (!isAdded()) {
            return;
        }
        // Unlike the other switches, this one sends no Amplitude event.
        storage.writeBoolean("NOTIFICATION_REACHED_DAILY_BUDGET", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(getContext(),
                "App Settings",
                "Button Press",
                "Reached Daily Budget " + (compat.isChecked() ? "Enabled" : "Disabled"));
    }

    @OnClick(R.id.switch_daily_checks)
    public void toggleDailyChecksNotifications(SwitchCompat compat) {
        if (!isAdded()) {
            return;
        }
        storage.writeBoolean("NOTIFICATION_DAILY_CHECKS", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(getContext(),
                "App Settings",
                "Button Press",
                "Daily Budget Check " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("daily_check", compat.isChecked());
    }

    @OnClick(R.id.switch_weekly_checks)
    public void toggleWeeklyChecksNotifications(SwitchCompat compat) {
        if (!isAdded()) {
            return;
        }
        storage.writeBoolean("NOTIFICATION_WEEKLY_CHECKS", compat.isChecked());
        GoogleAnalyticsTracker.trackEvent(getContext(),
                "App Settings",
                "Button Press",
                "Weekly Budget Check " + (compat.isChecked() ? "Enabled" : "Disabled"));
        AmplitudeEvents.logNotificationsEdit("weekly_check", compat.isChecked());
    }

    @OnClick(R.id.monthly_data_plan_item)
    public void monthlyDataPlanClick() {
        // Logged before the guard, so the event is sent even when isAdded() is false.
        AmplitudeEvents.logSettingsDataPlanEdit();
        if (!isAdded()) {
            return;
        }

        // The dialog is shown with the activity's fragment manager, not this fragment's child
        // manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        MonthlyPlanDialog.newInstance().show(fragmentManager, "fragment_monthly_plan");
    }

    @OnClick(R.id.start_billing_cycle_item)
    public void startBillingCycleClick() {
        AmplitudeEvents.logSettingsBillingStartEdit();
        if (!isAdded()) {
            return;
        }
        
        // Storage keeps the day as 1 to 31 but the list is 0-based, so day 15 preselects index 14.
        // A stored 0 stays at index 0.
        int startBillingCycle = storage.readInt("START_OF_BILLING_CYCLE", 1);
        if (startBillingCycle > 0) {
            startBillingCycle--;
        }

        // Create an array of items, days of each month
        CharSequence[] items = new CharSequence[31];
        for(int i = 0; i < items.length; i++)
            items[i] = String.valueOf(i+1);
        
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_start_billing_cycle)
                .setSingleChoiceItems(items, startBillingCycle, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!isAdded()) {
                            return;
                        }
                        
                        // Turns the chosen index back into a day; for example, index 14 saves 15.
                        // A negative index is raised to 0 first, which saves day 1.
                        if (which < 0) {
                            which = 0;
                        }
                        which += 1;
                        storage.writeInt("START_OF_BILLING_CYCLE", which);
                        AmplitudeEvents.logBillingStart(which);
                        dialog.dismiss();
                        // The host answers by refreshing the pager pages, which runs this
                        // fragment's updateViews and shows the new day.
                        listener.onAddDataReserve();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @OnClick(R.id.usage_adjustment_item)
    public void usageAdjustmentClick() {

        AmplitudeEvents.logSettingsUsageAdjustmentEdit();
        if (!isAdded()) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The stored usage is in bytes and is passed to the dialog unconverted.
        long dataUsageBytes = storage.readLong("REAL_DATA_USAGE");
        UsageAdjustmentDialog.newInstance(dataUsageBytes).show(fragmentManager, "fragment_usage_adjustment");
    }

	@OnClick(R.id.tos_item)
    public void goToTos() {
		if (!isAdded()) {
			return;
		}

        Intent i = new Intent(getActivity(), TosActivity.class);
        startActivity(i);
	}

    /**
     * Reads every setting from storage and writes it into the bound views. It is called from
     * onResume, refresh and the event subscriber.
     */
    private void updateViews() {
        if (!isAdded()) {
            return;
        }

        Context context = getContext();
        
        // setChecked does not fire OnClickListener, so repainting never writes to storage or logs
        // events. A missing key shows the switch as on.
        mSwitchRemainingBudget.setChecked(storage.readBoolean("NOTIFICATION_BUDGET_REMAINING", true));
        mSwitchReachedDailyBudget.setChecked(storage.readBoolean("NOTIFICATION_REACHED_DAILY_BUDGET", true));
        mSwitchDailyChecks.setChecked(storage.readBoolean("NOTIFICATION_DAILY_CHECKS", true));
        mSwitchWeeklyChecks.setChecked(storage.readBoolean("NOTIFICATION_WEEKLY_CHECKS", true));

        String remainingBudgetMessage = getString(R.string.settings_notification_item_close_to_budget,
                storage.getRemainingDataThreshold());
        mRemainingBudgetText.setText(remainingBudgetMessage);
        
        double dataCap = storage.readDouble("MONTHLY_DATA_PLAN");
        // A value of 0 counts as no plan and shows the default text; any other value is formatted
        // with the plan string.
        if (dataCap != 0) {
            mMonthlyDataPlanText.setText(getString(R.string.settings_data_plan_item_gb, dataCap));
        }
        else {
            mMonthlyDataPlanText.setText(R.string.settings_default_item);
        }

        long realDataUsageInBytes = storage.readLong("REAL_DATA_USAGE");
        // Integer division truncates: 5,767,168 bytes is 5.5 MiB and passes 5, and anything under
        // 1,048,576 bytes passes 0.
        long realDataUsageInMBytes = realDataUsageInBytes / 1024 / 1024;
        // The usage text depends on the plan value: a negative plan shows the default text instead
        // of usage.
        if (dataCap >= 0) {
            mUsageAdjustmentText.setText(DataSizeFormatter.formatDataSize(getContext(), realDataUsageInMBytes));
        } else {
            mUsageAdjustmentText.setText(R.string.settings_default_item);
        }

        int startBillingCycle = storage.readInt("START_OF_BILLING_CYCLE", 1);
        // A stored day of 0 or less shows the default text; otherwise the day is joined to its
        // ordinal suffix from CalendarUtils.
        if (startBillingCycle > 0) {
            mStartBillingCycleText.setText(getString(R.string.settings_start_billing_cycle_item, startBillingCycle + CalendarUtils.getOrdinalSuffix(startBillingCycle)));
        }
        else {
            mStartBillingCycleText.setText(R.string.settings_default_item);
        }
        
        // The daily budget line shows the remaining megabytes that DataBudgetCalculator computes
        // from the context.
        int dataLeftInMBytes = DataBudgetCalculator.getRemainingMegabytes(context);
        mDailyBudgetText.setText(DataSizeFormatter.formatDataSize(getContext(), dataLeftInMBytes));
    }

    @Override
    public final void refresh() {
        // Called by MainPagerAdapter.getItemPosition on every notifyDataSetChanged of the pager.
        updateViews();
    }
}
