/*
 * Shows the monthly data plan in gigabytes for editing and saves a valid new value when the update
 * button is pressed. onCreateDialog() first calls createContentView(), which binds the two views
 * and injects eventBus and preferences, and only after that can they be read. The stored plan
 * prefills the field. The click listener checks the text, writes the plan, logs it to analytics
 * and posts a DataUsageChangedEvent so listeners can refresh.
 */
package com.fenlazo.databoost.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.di.DialogComponent;
import com.fenlazo.databoost.events.message.DataUsageChangedEvent;
import com.fenlazo.databoost.util.EditTextUtils;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

import org.greenrobot.eventbus.EventBus;

public class MonthlyPlanDialog extends BaseInjectedDialog {
  @BindView(R.id.dialog_input) protected EditText monthlyPlanField;
  @BindView(R.id.dialog_hint) protected TextView monthlyPlanHint;
  protected EventBus eventBus;
  protected PreferenceStore preferences;

  public static MonthlyPlanDialog newInstance() {
    Bundle args = new Bundle();
    MonthlyPlanDialog monthlyPlanDialog = new MonthlyPlanDialog();
    monthlyPlanDialog.setArguments(args);
    return monthlyPlanDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Must come first, because the bound views and injected fields used below stay null until it
    // runs.
    View contentView = createContentView();

    monthlyPlanHint.setText(R.string.dialog_gb_hint);
    double value = preferences.readDouble("MONTHLY_DATA_PLAN");
    // Whole numbers drop the trailing .0, so 5.0 shows as "5" while 2.5 stays "2.5".
    String stringValue = value % 1 == 0 ? String.valueOf((int) value) : String.valueOf(value);
    monthlyPlanField.setText(stringValue);
    EditTextUtils.moveCursorToEnd(monthlyPlanField);
    monthlyPlanField.requestFocus();

    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setSoftInputMode(512);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.dialog_title_data_plan)
        .setView(contentView)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.dialog_update_button, clickListener);
    AlertDialog dialog = builder.create();

    if (dialog.getWindow() != null) {
      // Asks for the soft keyboard to show when the dialog window appears.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    return dialog;
  }

  @Override
  protected void inject(DialogComponent component) {
    component.inject(this);
  }

  // Monthly data plan was updated!
  private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int buttonId) {
      String value = monthlyPlanField.getText().toString();

      // Empty input is treated as 0.
      if (value.isEmpty()) {
        value = "0";
      }

      // Make sure the input only contains numbers and a single optional decimal.
      String numberExpression = "\\d+(\\.\\d+)?";
      // The pattern needs digits on both sides of a point, so "3.", ".5" and "1,5" are rejected
      // and the dialog closes without saving.
      if (value.matches(numberExpression)) { // Valid input
        double plan = Double.parseDouble(value);
        // A zero entry fails here, including empty text turned into "0", so nothing is saved,
        // logged or posted; "0.1" passes.
        if (plan >= 0.1) {
          // Only store monthly limits which are 0.1 GB or higher.
          preferences.setMonthlyDataPlan(plan);
          AmplitudeEvents.logMonthlyDataLimit(plan);
          eventBus.post(new DataUsageChangedEvent());
        }
      }
    }
  };
}
