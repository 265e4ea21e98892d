/*
 * Binds StreakFragment's five view fields. The constructor looks each id up in the inflated source
 * view and assigns the typed view. Unbind clears the same fields and then the stored target.
 */
package com.fenlazo.databoost.screen.streak;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class StreakFragment_ViewBinding<T extends StreakFragment> implements Unbinder {
  protected T target;

  public StreakFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has another type; the quoted field name
    // goes into that error message.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendarView'", MaterialCalendarView.class);
    target.mStreakDays = Utils.findRequiredViewAsType(source, R.id.streak_days, "field 'mStreakDays'", TextView.class);
    target.mStreakDaysSubText = Utils.findRequiredViewAsType(source, R.id.streak_days_sub_text, "field 'mStreakDaysSubText'", TextView.class);
    target.mAvailableBoosts = Utils.findRequiredViewAsType(source, R.id.available_boosts, "field 'mAvailableBoosts'", TextView.class);
    target.mDailyBudget = Utils.findRequiredViewAsType(source, R.id.streak_daily_budget, "field 'mDailyBudget'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;
    target.mStreakDays = null;
    target.mStreakDaysSubText = null;
    target.mAvailableBoosts = null;
    target.mDailyBudget = null;

    this.target = null;
  }
}
