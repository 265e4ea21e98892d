package com.fenlazo.databoost.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * This InputFilter accepts whole numbers in the range 1 to 31. Example: InputFilter filter =
 * new IntRangeInputFilter(); myEditText.setFilters(new InputFilter[]{filter});
 */
public final class IntRangeInputFilter implements InputFilter {

  private int minValue;
  private int maxValue;

  /**
   * Creates a new Input filter.
   *
   */
  public IntRangeInputFilter() {
    this.minValue = 1;
    this.maxValue = 31;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
      Spanned spanned, int destinationStart, int destinationEnd) {
    boolean isInRange;
    // Rebuilds the text the edit would produce and parses it whole, so "07" reads as 7 and passes.
    try {
      // get the current string
      String cur = spanned.toString().substring(0, destinationStart)
          + spanned.toString()
          .substring(destinationEnd, spanned.toString().length());

      // add the new string
      int input = Integer.parseInt(cur.substring(0, destinationStart)
          + source.toString() + cur.substring(destinationStart, cur.length()));

      // Bounds are inclusive and may be given in either order, so 1 and 31 pass while 0 and 32 are
      // refused.
      if (maxValue > minValue) {
        isInRange = (input >= minValue && input <= maxValue);
      } else {
        isInRange = (input >= maxValue && input <= minValue);
      }

      return isInRange ? null : "";
    } catch (NumberFormatException nfe) {
      // Unparseable results, including an emptied field, are refused.
      return "";
    }
  }
}
