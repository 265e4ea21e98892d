package com.fenlazo.databoost.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * This InputFilter accepts numbers in the range 0 to 100. Example: InputFilter filter =
 * new DoubleRangeInputFilter(); myEditText.setFilters(new InputFilter[]{filter});
 */
public final class DoubleRangeInputFilter implements InputFilter {

  private double minValue;
  private double maxValue;

  /**
   * Creates a new Input filter.
   *
   */
  public DoubleRangeInputFilter() {
    this.minValue = 0.0;
    this.maxValue = 100.0;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
      Spanned spanned, int destinationStart, int destinationEnd) {
    boolean isInRange;
    // The text after the edit is rebuilt from the field minus the replaced range plus source, then
    // parsed as a whole.
    try {
      // get the current string
      String cur = spanned.toString().substring(0, destinationStart)
          + spanned.toString()
          .substring(destinationEnd, spanned.toString().length());

      // add the new string
      double input = Double.parseDouble(cur.substring(0, destinationStart)
          + source.toString() + cur.substring(destinationStart, cur.length()));

      // Bounds are inclusive and may be given in either order, so 100 passes and 100.5 does not.
      if (maxValue > minValue) {
        isInRange = (input >= minValue && input <= maxValue);
      } else {
        isInRange = (input >= maxValue && input <= minValue);
      }

      return isInRange ? null : "";
    } catch (NumberFormatException nfe) {
      // Text that fails to parse, including an empty field, is refused.
      return "";
    }
  }
}
