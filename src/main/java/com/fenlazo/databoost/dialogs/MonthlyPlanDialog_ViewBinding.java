/*
 * Binds the dialog's input and hint views from the inflated layout in its constructor and clears
 * them in unbind(), which may run only once.
 */
package com.fenlazo.databoost.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class MonthlyPlanDialog_ViewBinding<T extends MonthlyPlanDialog> implements Unbinder {
  protected T target;

  public MonthlyPlanDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type, so the layout must contain
    // both views.
    target.monthlyPlanField = Utils.findRequiredViewAsType(source, R.id.dialog_input, "field 'monthlyPlanField'", EditText.class);
    target.monthlyPlanHint = Utils.findRequiredViewAsType(source, R.id.dialog_hint, "field 'monthlyPlanHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthlyPlanField = null;
    target.monthlyPlanHint = null;

    this.target = null;
  }
}
