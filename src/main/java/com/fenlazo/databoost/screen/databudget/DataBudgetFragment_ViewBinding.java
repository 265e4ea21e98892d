/*
 * Binds the views of the fragment's layout to its view fields and routes clicks on the filter and
 * add-reserve views to clickOnFilter and addDataReserve. The constructor looks up each required
 * view in the inflated source and keeps the clickable ones, so unbind can later remove their
 * listeners and clear every field. Bindings can be cleared once; a second unbind throws.
 */
package com.fenlazo.databoost.screen.databudget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class DataBudgetFragment_ViewBinding<T extends DataBudgetFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View dailyFilterView;

  private View weeklyFilterView;

  private View monthlyFilterView;

  private View addDataReserveView;

  public DataBudgetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view absent from the layout fails here with the field and method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.daily_filter, "field 'mDailyFilter' and method 'clickOnFilter'");
    target.mDailyFilter = Utils.castView(view, R.id.daily_filter, "field 'mDailyFilter'", TextView.class);
    dailyFilterView = view;
    // Debounced so that rapid repeated taps do not each reach clickOnFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOnFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_filter, "field 'mWeeklyFilter' and method 'clickOnFilter'");
    target.mWeeklyFilter = Utils.castView(view, R.id.weekly_filter, "field 'mWeeklyFilter'", TextView.class);
    weeklyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOnFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_filter, "field 'mMonthlyFilter' and method 'clickOnFilter'");
    target.mMonthlyFilter = Utils.castView(view, R.id.monthly_filter, "field 'mMonthlyFilter'", TextView.class);
    monthlyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOnFilter(clicked);
      }
    });
    // These views are display-only, so no listener or extra reference is kept for them.
    target.mRemainingBudgetIndicator = Utils.findRequiredViewAsType(source, R.id.remaining_budget_indicator, "field 'mRemainingBudgetIndicator'", TextView.class);
    target.mRemainingBudgetHint = Utils.findRequiredViewAsType(source, R.id.remaining_budget_hint, "field 'mRemainingBudgetHint'", TextView.class);
    target.mDataReserveBlock = Utils.findRequiredView(source, R.id.data_reserve_block, "field 'mDataReserveBlock'");
    target.mAnimatedBackground = Utils.findRequiredView(source, R.id.remaining_budget_animated_background, "field 'mAnimatedBackground'");
    target.mRemainingBoostsIndicator = Utils.findRequiredViewAsType(source, R.id.remaining_boosts_indicator, "field 'mRemainingBoostsIndicator'", TextView.class);
    // The add-reserve button is not stored on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.add_data_reserve_button, "method 'addDataReserve'");
    addDataReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addDataReserve();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDailyFilter = null;
    target.mWeeklyFilter = null;
    target.mMonthlyFilter = null;
    target.mRemainingBudgetIndicator = null;
    target.mRemainingBudgetHint = null;
    target.mDataReserveBlock = null;
    target.mAnimatedBackground = null;
    target.mRemainingBoostsIndicator = null;

    // Listeners are removed before the references are dropped so the views no longer point back to
    // the fragment.
    dailyFilterView.setOnClickListener(null);
    dailyFilterView = null;
    weeklyFilterView.setOnClickListener(null);
    weeklyFilterView = null;
    monthlyFilterView.setOnClickListener(null);
    monthlyFilterView = null;
    addDataReserveView.setOnClickListener(null);
    addDataReserveView = null;

    this.target = null;
  }
}
