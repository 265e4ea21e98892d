package com.fenlazo.databoost.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * InputFilter fields to accept decimals with a limited number of digits. Example: InputFilter
 * filter= new DecimalInputFilter(3,2);
 * myEditText.setFilters(new InputFilter[]{filter});
 * Use the regular expression specified in {@link #pattern} to validate function
 */
public final class DecimalInputFilter implements InputFilter {

  /**
   * Pattern to match the deictated restrictions.
   */
  private Pattern pattern;

  /**
   * Constructs the regular pattern to match the digit restriction.
   *
   * @param digitsBeforeZero the number of digits before the zero
   * @param digitsAfterZero the number of digits after the zero
   */
  public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
    // With (3, 2) this accepts "12.34", "." and the empty string, which comes from the empty
    // alternative of "||". It refuses "1234" and "1.234".
    String format = "[0-9]{0," + digitsBeforeZero +
                    "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?";
    pattern = Pattern.compile(format);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

    // check if the new text matches the desired pattern
    String newValue = source.subSequence(start, end).toString();
    // The whole text after the edit is checked, so deletions and replacements are validated too,
    // not just typed characters.
    String result = dest.subSequence(0, dstart).toString() +
                    newValue + dest.subSequence(dend, dest.length()).toString();
    Matcher matcher = pattern.matcher(result);
    if (!matcher.matches()) {
      // does not match regex, refuse the changes by
      // returning an empty string.
      return "";
    }

    // returning null accepts the changes
    return null;
  }
}
