/*
 * Binds SetupUsageAdjustmentActivity's layout views into its fields and routes the input's text
 * changes and the next, help and skip buttons to its handlers. The constructor looks each view up
 * in source, stores it in the target or in a private field, and attaches one listener. Those
 * stored views and the watcher are what let unbind detach exactly the listeners added here. A
 * binding is used once, because after unbind target is null and a further unbind throws.
 */
package com.fenlazo.databoost.screen.setup.usageadjustment;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

/**
 * Connects the activity's views and click and text handlers to the layout. unbind undoes each
 * step.
 */
public class SetupUsageAdjustmentActivity_ViewBinding<T extends SetupUsageAdjustmentActivity> implements Unbinder {
  /**
   * target is null only once unbind has run, and unbind uses that as its already-cleared check.
   */
  protected T target;

  private View helpButtonView;

  private View nextButtonView;

  private View skipButtonView;

  private View usageAdjustmentInputView;

  /**
   * The watcher is kept because removeTextChangedListener needs this same instance to take it off
   * the view.
   */
  private TextWatcher usageAdjustmentInputTextWatcher;

  public SetupUsageAdjustmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once and serves both the field and the watcher; the description string
    // names both in the error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.usage_adjustment_input, "field 'usageAdjustmentInput' and method 'checkIfValidInput'");
    target.usageAdjustmentInput = Utils.castView(view, R.id.usage_adjustment_input, "field 'usageAdjustmentInput'", EditText.class);
    usageAdjustmentInputView = view;
    // Only onTextChanged forwards, so checkIfValidInput runs on every change, including the
    // setText in showUsageAdjustment.
    usageAdjustmentInputTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(usageAdjustmentInputTextWatcher);
    target.unitGroup = Utils.findRequiredViewAsType(source, R.id.unit_group, "field 'unitGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'saveUsageAdjustment'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops clicks that arrive before its shared flag is reset, so a
    // double tap calls saveUsageAdjustment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveUsageAdjustment();
      }
    });
    // Help and skip have no fields in the activity; their views are kept here only so unbind can
    // clear their listeners.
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.usageAdjustmentInput = null;
    target.unitGroup = null;
    target.nextButton = null;

    ((TextView) usageAdjustmentInputView).removeTextChangedListener(usageAdjustmentInputTextWatcher);
    // The view reference is dropped only after the watcher is removed, because it is the only
    // handle to that view.
    usageAdjustmentInputTextWatcher = null;
    usageAdjustmentInputView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    // Cleared last, so the null check at the top rejects any repeat call.
    this.target = null;
  }
}
