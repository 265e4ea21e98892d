package com.fenlazo.databoost.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.di.DialogComponent;

/**
 * A generic dialog which displays any given title and text, with an OK button. Uses the app's
 * default AlertDialog theme.
 */
public final class MessageDialog extends BaseInjectedDialog {
  /**
   * Both ids are resource ids, stored in the arguments and read back in onCreateDialog().
   */
  public static MessageDialog newInstance(int titleId, int messageId) {
    Bundle args = new Bundle();
    args.putInt("title_id", titleId);
    args.putInt("message_id", messageId);
    MessageDialog messageDialog = new MessageDialog();
    messageDialog.setArguments(args);
    return messageDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // The title resource id comes from the arguments set in newInstance.
    builder.setTitle(getArguments().getInt("title_id"));
    // Sets the message text directly on the builder's parameters.
    builder.setMessage(getArguments().getInt("message_id"));
    // With no listener, the OK button only closes the dialog.
    builder.setPositiveButton(R.string.dialog_ok_button, null);
    return builder.create();
  }

  @Override
  protected void inject(DialogComponent component) {
    // No dependencies to inject.
  }
}
