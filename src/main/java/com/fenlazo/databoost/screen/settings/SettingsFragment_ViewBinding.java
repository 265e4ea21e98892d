/*
 * Connects the settings layout to SettingsFragment. It finds each bound view, stores it on the
 * fragment's fields, and attaches click listeners that call the fragment's handlers. Views that
 * have a listener are also kept in this object's own fields, so unbind can detach those listeners
 * later. The constructor does all lookups at once and throws on the first missing or wrongly typed
 * view; unbind reverses the work and may run only once.
 */
package com.fenlazo.databoost.screen.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listeners; the plain text views need no such field.
   */
  private View remainingBudgetView;
  private View reachedDailyBudgetView;
  private View dailyChecksView;
  private View weeklyChecksView;
  private View monthlyPlanItemView;
  private View billingCycleItemView;
  private View usageAdjustmentItemView;
  private View tosItemView;

  /**
   * view is the root searched for every id, and target receives the views found there.
   */
  public SettingsFragment_ViewBinding(final T target, View view) {
    this.target = target;

    View remainingBudgetSwitch;
    // findRequiredView throws IllegalStateException if the id is absent, and this string names
    // both the field and the method in that message.
    remainingBudgetSwitch = Utils.findRequiredView(view, R.id.switch_remaining_budget, "field 'mSwitchRemainingBudget' and method 'toggleRemainingBudgetNotifications'");
    // castView checks that the found view is a SwitchCompat before it is stored.
    target.mSwitchRemainingBudget = Utils.castView(remainingBudgetSwitch, R.id.switch_remaining_budget, "field 'mSwitchRemainingBudget'", SwitchCompat.class);
    remainingBudgetView = remainingBudgetSwitch;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread has run, so a fast double tap reaches the handler once.
    remainingBudgetSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to the handler's SwitchCompat parameter and fails with
        // the method name if the types disagree.
        target.toggleRemainingBudgetNotifications(
          Utils.castParam(clickedView, "doClick", 0, "toggleRemainingBudgetNotifications", 0, SwitchCompat.class)
        );
      }
    });

    // The other three switches repeat the same find, cast, store and listen steps, each with its
    // own id, field and handler.
    View reachedDailyBudgetSwitch;
    reachedDailyBudgetSwitch = Utils.findRequiredView(view, R.id.switch_reached_daily_budget, "field 'mSwitchReachedDailyBudget' and method 'toggleReachedDailyBudgetNotifications'");
    target.mSwitchReachedDailyBudget = Utils.castView(reachedDailyBudgetSwitch, R.id.switch_reached_daily_budget, "field 'mSwitchReachedDailyBudget'", SwitchCompat.class);
    reachedDailyBudgetView = reachedDailyBudgetSwitch;
    reachedDailyBudgetSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleReachedDailyBudgetNotifications(
          Utils.castParam(clickedView, "doClick", 0, "toggleReachedDailyBudgetNotifications", 0, SwitchCompat.class)
        );
      }
    });

    View dailyChecksSwitch;
    dailyChecksSwitch = Utils.findRequiredView(view, R.id.switch_daily_checks, "field 'mSwitchDailyChecks' and method 'toggleDailyChecksNotifications'");
    target.mSwitchDailyChecks = Utils.castView(dailyChecksSwitch, R.id.switch_daily_checks, "field 'mSwitchDailyChecks'", SwitchCompat.class);
    dailyChecksView = dailyChecksSwitch;
    dailyChecksSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleDailyChecksNotifications(
          Utils.castParam(clickedView, "doClick", 0, "toggleDailyChecksNotifications", 0, SwitchCompat.class)
        );
      }
    });

    View weeklyChecksSwitch;
    weeklyChecksSwitch = Utils.findRequiredView(view, R.id.switch_weekly_checks, "field 'mSwitchWeeklyChecks' and method 'toggleWeeklyChecksNotifications'");
    target.mSwitchWeeklyChecks = Utils.castView(weeklyChecksSwitch, R.id.switch_weekly_checks, "field 'mSwitchWeeklyChecks'", SwitchCompat.class);
    weeklyChecksView = weeklyChecksSwitch;
    weeklyChecksSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleWeeklyChecksNotifications(
          Utils.castParam(clickedView, "doClick", 0, "toggleWeeklyChecksNotifications", 0, SwitchCompat.class)
        );
      }
    });

    // These five views only display text, so they are bound to fields with no listener.
    target.mRemainingBudgetText = Utils.findRequiredViewAsType(view, R.id.remaining_budget_text, "field 'mRemainingBudgetText'", TextView.class);
    target.mMonthlyDataPlanText = Utils.findRequiredViewAsType(view, R.id.monthly_data_plan_text, "field 'mMonthlyDataPlanText'", TextView.class);
    target.mStartBillingCycleText = Utils.findRequiredViewAsType(view, R.id.start_billing_cycle_text, "field 'mStartBillingCycleText'", TextView.class);
    target.mUsageAdjustmentText = Utils.findRequiredViewAsType(view, R.id.usage_adjustment_text, "field 'mUsageAdjustmentText'", TextView.class);
    target.mDailyBudgetText = Utils.findRequiredViewAsType(view, R.id.daily_budget_text, "field 'mDailyBudgetText'", TextView.class);

    View monthlyPlanItemView;
    // The item rows have no field on the fragment and only their click method is bound, so the
    // message names just the method.
    monthlyPlanItemView = Utils.findRequiredView(view, R.id.monthly_data_plan_item, "method 'monthlyDataPlanClick'");
    // The local variable hides the field of the same name, so this. is needed to store it.
    this.monthlyPlanItemView = monthlyPlanItemView;
    monthlyPlanItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.monthlyDataPlanClick();
      }
    });

    View billingCycleItemView;
    billingCycleItemView = Utils.findRequiredView(view, R.id.start_billing_cycle_item, "method 'startBillingCycleClick'");
    this.billingCycleItemView = billingCycleItemView;
    billingCycleItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startBillingCycleClick();
      }
    });

    View usageAdjustmentItemView;
    usageAdjustmentItemView = Utils.findRequiredView(view, R.id.usage_adjustment_item, "method 'usageAdjustmentClick'");
    this.usageAdjustmentItemView = usageAdjustmentItemView;
    usageAdjustmentItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.usageAdjustmentClick();
      }
    });

    View tosItemView;
    tosItemView = Utils.findRequiredView(view, R.id.tos_item, "method 'goToTos'");
    this.tosItemView = tosItemView;
    tosItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToTos();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views that belong to the old view
    // tree.
    target.mSwitchRemainingBudget = null;
    target.mSwitchReachedDailyBudget = null;
    target.mSwitchDailyChecks = null;
    target.mSwitchWeeklyChecks = null;
    target.mRemainingBudgetText = null;
    target.mMonthlyDataPlanText = null;
    target.mStartBillingCycleText = null;
    target.mUsageAdjustmentText = null;
    target.mDailyBudgetText = null;

    // Removing each listener breaks the link from the views back to the fragment that the
    // anonymous listeners hold.
    remainingBudgetView.setOnClickListener(null);
    remainingBudgetView = null;
    reachedDailyBudgetView.setOnClickListener(null);
    reachedDailyBudgetView = null;
    dailyChecksView.setOnClickListener(null);
    dailyChecksView = null;
    weeklyChecksView.setOnClickListener(null);
    weeklyChecksView = null;
    monthlyPlanItemView.setOnClickListener(null);
    monthlyPlanItemView = null;
    billingCycleItemView.setOnClickListener(null);
    billingCycleItemView = null;
    usageAdjustmentItemView.setOnClickListener(null);
    usageAdjustmentItemView = null;
    tosItemView.setOnClickListener(null);
    tosItemView = null;

    this.target = null;
  }
}
