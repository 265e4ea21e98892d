/*
 * Lets the user set current data usage in whole megabytes. The starting value arrives in bytes
 * through the arguments, is shown in megabytes, and on update is converted back to bytes and
 * stored. As in the plan dialog, createContentView() must run before the bound views and injected
 * fields are touched. Every press of the update button posts a DataUsageChangedEvent, whatever the
 * input was.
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

public class UsageAdjustmentDialog extends BaseInjectedDialog {
  @BindView(R.id.dialog_input) protected EditText adjustmentField;
  @BindView(R.id.dialog_hint) protected TextView adjustmentHint;
  protected EventBus eventBus;
  protected PreferenceStore preferences;

  public static UsageAdjustmentDialog newInstance(long adjustment) {
    Bundle args = new Bundle();
    // Read back under the same key in onCreateDialog().
    args.putLong("DEFAULT_USAGE_ADJUSTMENT", adjustment);
    UsageAdjustmentDialog adjustmentDialog = new UsageAdjustmentDialog();
    adjustmentDialog.setArguments(args);
    return adjustmentDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Binds adjustmentField and adjustmentHint and injects eventBus and preferences, all of which
    // are null before this call.
    View contentView = createContentView();
    adjustmentHint.setText(R.string.dialog_mb_hint);
    // The adjustment is stored in bytes and shown in megabytes.
    long currentAdjustment = getArguments().getLong("DEFAULT_USAGE_ADJUSTMENT");
    // Integer division truncates, so 1572864 bytes (1.5 MB) shows as "1".
    adjustmentField.setText(String.valueOf(currentAdjustment / 1048576L));
    EditTextUtils.moveCursorToEnd(adjustmentField);
    adjustmentField.requestFocus();

    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setSoftInputMode(512);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.dialog_title_current_usage)
        .setView(contentView)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.dialog_update_button, clickListener);
    AlertDialog dialog = builder.create();

    if (dialog.getWindow() != null) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    return dialog;
  }

  @Override
  protected void inject(DialogComponent component) {
    component.inject(this);
  }

  // New data usage adjustment was entered!
  private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int buttonId) {
      String value = adjustmentField.getText().toString();
      // 1 to 12 digits only, so the byte value fits a long; "1.5", "-2" and " 3" are rejected.
      if (value.matches("\\d{1,12}")) { // Valid input
        // Converts megabytes to bytes, so 250 becomes 262144000; the largest allowed input,
        // 999999999999, gives about 1.05e18, which is under Long.MAX_VALUE.
        long adjustment = Long.parseLong(value) * 1048576L;
        preferences.writeLong("REAL_DATA_USAGE", adjustment);
        // Analytics receives the megabyte count, not the byte value.
        AmplitudeEvents.logUsageAdjustmentCount(Long.parseLong(value));

      } else if (value.isEmpty()) {
        // Empty text resets usage to zero, while any other text that fails the pattern, such as
        // "1.5", writes nothing.
        preferences.writeLong("REAL_DATA_USAGE", 0L);
        AmplitudeEvents.logUsageAdjustmentCount(0L);
      }
      // Runs for valid, empty and rejected input alike.
      eventBus.post(new DataUsageChangedEvent());
    }
  };
}
