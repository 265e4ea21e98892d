package com.fenlazo.databoost.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.a.c_2;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.di.DialogComponent;

/**
 * A generic dialog which displays any given title and text, with an OK button. Uses the app's
 * default AlertDialog theme.
 */
public final class MessageDialog extends BaseInjectedDialog {
  /**
   * Both ids are resource ids, stored in the arguments and read back in b().
   */
  public static MessageDialog newInstance(int titleId, int messageId) {
    Bundle args = new Bundle();
    args.putInt("title_id", titleId);
    args.putInt("message_id", messageId);
    MessageDialog messageDialog = new MessageDialog();
    messageDialog.e(args);
    return messageDialog;
  }

  @Override
  public Dialog b() {
    c_2.a_2 builder = new c_2.a_2(g_());
    // The title resource id comes from the arguments set in newInstance.
    c_2.a_2 titledBuilder = builder.a(r.getInt("title_id"));
    int messageId = r.getInt("message_id");
    // Sets the message text directly on the builder's parameters.
    titledBuilder.a.h = titledBuilder.a.a.getText(messageId);
    // With no listener, the OK button only closes the dialog.
    titledBuilder.a(R.string.dialog_ok_button, null);
    return builder.c();
  }

  @Override
  protected void inject(DialogComponent component) {
    // No dependencies to inject.
  }
}
