package com.fenlazo.databoost.util;

import android.content.Context;

import com.fenlazo.databoost.R;

import java.text.DecimalFormat;

/**
 * Contains utility methods for formatting data size.
 */
public final class DataSizeFormatter {

  /**
   * Format with two decimal places.
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

  /**
   * Formats data size in megabytes or gigabytes, based on data size value.
   *
   * @param context Context used to resolve the unit strings
   * @param sizeInMb Data size in megabytes
   * @return Formatted data size
   */
  public static String formatDataSize(Context context, long sizeInMb) {
    // The float cast keeps the fraction, so 1536 MB gives 1.5 rather than 1. The switch happens at
    // 1000 MB, so 1000 MB shows about 0.98.
    if (sizeInMb >= 1000) {
      return context.getString(R.string.unit_gigabyte, (float) sizeInMb / 1024);
    }

    return context.getString(R.string.unit_megabyte, sizeInMb);
  }
}
