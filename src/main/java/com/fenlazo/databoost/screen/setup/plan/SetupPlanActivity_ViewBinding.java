/*
 * Connects a SetupPlanActivity to its layout by filling the toolbar, data plan input and next
 * button fields. It forwards text changes on the input to checkIfValidInput, and clicks on the
 * next and help buttons to saveDataPlan and showHelpOverlay. Every view given a listener is kept
 * so unbind can detach it. unbind clears everything and throws if called again.
 */
package com.fenlazo.databoost.screen.setup.plan;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class SetupPlanActivity_ViewBinding<T extends SetupPlanActivity> implements Unbinder {
  protected T target;

  /**
   * The help button is not a field on the activity; it is held only so its listener can be cleared
   * on unbind.
   */
  private View helpButtonView;

  private View nextButtonView;

  private View dataPlanInputView;

  private TextWatcher dataPlanInputTextWatcher;

  public SetupPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.data_plan_input, "field 'dataPlanInput' and method 'checkIfValidInput'");
    target.dataPlanInput = Utils.castView(view, R.id.data_plan_input, "field 'dataPlanInput'", EditText.class);
    dataPlanInputView = view;
    // Only onTextChanged calls back, so the next button's state follows each change as it happens.
    dataPlanInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.checkIfValidInput();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(dataPlanInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'saveDataPlan'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // Debouncing keeps a quick double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveDataPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_button, "method 'showHelpOverlay'");
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelpOverlay();
      }
    });
  }

  public void unbind() {
    // A null target means unbind already ran, so a second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.dataPlanInput = null;
    target.nextButton = null;

    ((TextView) dataPlanInputView).removeTextChangedListener(dataPlanInputTextWatcher);
    dataPlanInputTextWatcher = null;
    dataPlanInputView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;

    this.target = null;
  }
}
