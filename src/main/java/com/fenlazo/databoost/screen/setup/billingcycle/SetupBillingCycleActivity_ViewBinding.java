/*
 * Connects a SetupBillingCycleActivity to its layout by looking up the toolbar, billing day input
 * and next button into the activity's fields. It wires the input's text changes to
 * checkIfValidInput, and the next, help and skip buttons to saveStartOfCycle, showHelpOverlay and
 * skipFlow. Every view given a listener is kept so unbind can detach it. unbind may run once; a
 * second call throws.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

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

public class SetupBillingCycleActivity_ViewBinding<T extends SetupBillingCycleActivity> implements Unbinder {
  protected T target;

  /**
   * The help and skip buttons are not fields on the activity; they are held here only so their
   * click listeners can be cleared on unbind.
   */
  private View helpButtonView;

  private View nextButtonView;

  private View skipButtonView;

  private View billingDayInputView;

  private TextWatcher billingDayInputTextWatcher;

  public SetupBillingCycleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method if the view is
    // absent from the source.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.billing_cycle_input, "field 'billingDayInput' and method 'checkIfValidInput'");
    target.billingDayInput = Utils.castView(view, R.id.billing_cycle_input, "field 'billingDayInput'", EditText.class);
    billingDayInputView = view;
    // Only onTextChanged forwards to the activity, so validation follows each change as it
    // happens.
    billingDayInputTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(billingDayInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'saveStartOfCycle'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener lets one click through and drops rapid repeats, so a double tap does
    // not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveStartOfCycle();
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
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'skipFlow'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipFlow();
      }
    });
  }

  public void unbind() {
    // Reading target into a local first means a second unbind sees null and throws instead of
    // touching cleared views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and listeners stops the views from calling back into the activity after
    // unbind.
    target.toolbar = null;
    target.billingDayInput = null;
    target.nextButton = null;

    ((TextView) billingDayInputView).removeTextChangedListener(billingDayInputTextWatcher);
    billingDayInputTextWatcher = null;
    billingDayInputView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    this.target = null;
  }
}
