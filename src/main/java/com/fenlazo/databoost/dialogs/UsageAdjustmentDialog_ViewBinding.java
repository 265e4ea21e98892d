/*
 * Holds the dialog and, on construction, looks up the input and hint views in the source view and
 * assigns them to the dialog's fields. unbind() sets them back to null.
 */
package com.fenlazo.databoost.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class UsageAdjustmentDialog_ViewBinding<T extends UsageAdjustmentDialog> implements Unbinder {
  protected T target;

  public UsageAdjustmentDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or the view is not an EditText.
    target.adjustmentField = Utils.findRequiredViewAsType(source, R.id.dialog_input, "field 'adjustmentField'", EditText.class);
    target.adjustmentHint = Utils.findRequiredViewAsType(source, R.id.dialog_hint, "field 'adjustmentHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adjustmentField = null;
    target.adjustmentHint = null;

    // Clearing target makes a second unbind() throw IllegalStateException.
    this.target = null;
  }
}
