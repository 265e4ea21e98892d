package com.fenlazo.databoost.util;

import android.widget.EditText;

/**
 * Contains utility methods for working with EditText elements.
 */
public final class EditTextUtils {

  /**
   * Moves cursor to end of the text inside EditText.
   *
   * @param editText EditText for which cursor should be moved to end
   */
  public static void moveCursorToEnd(EditText editText) {
    // A selection at the text length puts the cursor after the last character, and empty text
    // gives 0.
    editText.setSelection(editText.getText().length());
  }
}
