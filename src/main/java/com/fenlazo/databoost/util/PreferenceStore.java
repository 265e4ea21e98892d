/*
 * Keeps app settings in one private SharedPreferences file, storing every value as a string and
 * parsing it back on read. All typed readers and writers go through readString and writeString. A
 * null string removes the key, and a missing or unparsable value falls back to the given default,
 * or to 0 for long and double. DataBudgetCalculator reads keys such as MONTHLY_DATA_PLAN and
 * DATA_RESERVE through this store by their literal strings, so a constant's text and those
 * literals must stay equal.
 */
package com.fenlazo.databoost.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.LocalDate;

/**
 * Contains utility methods for dealing with application preferences. Abstracts preference
 * implementation.
 */
public final class PreferenceStore {

  /*
   * Table of all preference properties.
   */

  public final String prefsFileName = "data_wallet_preferences";

  private final String advertisementId = "ADVERTISEMENT_ID";

  private final String firstRun = "FIRST_RUN";
  private final String firstRunSetBillingCycle = "FIRST_RUN_SET_BILLING_CYCLE";
  private final String firstRunSetAdjustment = "FIRST_RUN_SET_ADJUSTMENT";
  private final String firstRunSetAdjustmentUnit = "FIRST_RUN_SET_ADJUSTMENT_UNIT";
  private final String firstRunOnBoardingWelcome = "FIRST_RUN_ON_BOARDING_WELCOME";
  private final String firstRunOnBoardingBoost = "FIRST_RUN_ON_BOARDING_BOOST";
  private final String firstRunNotification = "FIRST_RUN_NOTIFICATION";

  private final String monthlyDataPlan = "MONTHLY_DATA_PLAN";
  private final String currentMonthOverage = "CURRENT_MONTH_OVERAGE";

  /**
   * Day of the month on which the billing cycle begins.
   */
  private final String startOfBillingCycle = "START_OF_BILLING_CYCLE";

  private final String realDataUsage = "REAL_DATA_USAGE";
  private final String lastPolledDataUsage = "LAST_POLLED_DATA_USAGE";
  private final String lastDayPolled = "LAST_DAY_POLLED";
  private final String lastDayDataUsage = "LAST_DAY_DATA_USAGE";
  private final String currentDailyReserve = "CURRENT_DAILY_RESERVE";
  private final String dataReserve = "DATA_RESERVE";

  private final String notificationId = "NOTIFICATION_ID";
  private final String notificationBudgetRemaining = "NOTIFICATION_BUDGET_REMAINING";
  private final String notificationReachedDailyBudget = "NOTIFICATION_REACHED_DAILY_BUDGET";
  private final String notificationDailyChecks = "NOTIFICATION_DAILY_CHECKS";
  private final String notificationWeeklyChecks = "NOTIFICATION_WEEKLY_CHECKS";
  private final String notificationHasShownRemaining = "NOTIFICATION_HAS_SHOWN_REMAINING";
  private final String notificationHasShownFirstWeek = "NOTIFICATION_HAS_SHOWN_FIRST_WEEK";
  private final String notificationHasShownLastWeek = "NOTIFICATION_HAS_SHOWN_LAST_WEEK";
  private final String notificationHasShownHalfWay = "NOTIFICATION_HAS_SHOWN_HALF_WAY";
  private final String notificationHasShownOnboarding = "NOTIFICATION_HAS_SHOWN_ONBOARDING";

  private final String remainingDataThreshold = "REMAINING_DATA_THRESHOLD";

  private final String debugPollingCount = "DEBUG_POLLING_COUNT";
  private final String debugPollingTimer = "DEBUG_POLLING_TIMER";

  private SharedPreferences preferences;


  /**
   * The context must be non-null, since it opens the preferences file named by prefsFileName.
   */
  public PreferenceStore(Context context) {
    if (preferences == null) {
      // Renaming prefsFileName opens a different file and loses
      // everything saved.
      preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }
  }


  /*
   * Methods for storing and retrieving preference properties.
   */

  public final String readString(String key) {
    // A missing key gives null, which each typed reader turns into its default.
    return preferences.getString(key, null);
  }

  public final void writeString(String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();

    // Writing null deletes the entry rather than storing it, so later reads see the key as missing
    // and return defaults.
    if (value == null) {
      editor.remove(key);
    } else {
      editor.putString(key, value);
    }
    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // right after this one already sees the new value.
    editor.apply();
  }

  public final boolean readBoolean(String key, boolean defaultValue) {
    boolean result = defaultValue;

    String value = readString(key);
    try {
      // Boolean.parseBoolean does not throw, so any stored text other than "true", ignoring case,
      // reads as false and not as defaultValue; "yes" gives false.
      result = value != null ? Boolean.parseBoolean(value) : defaultValue;
    } catch (NumberFormatException e) {
      // ignore
    }

    return result;
  }

  public final void writeBoolean(String key, boolean value) {
    writeString(key, Boolean.toString(value));
  }

  public final int readInt(String key, int defaultValue) {
    int result = defaultValue;

    String value = readString(key);
    try {
      // A stored "2.5" or "abc" throws NumberFormatException, which is ignored, so defaultValue is
      // returned.
      result = value != null ? Integer.parseInt(value) : defaultValue;
    } catch (NumberFormatException e) {
      // ignore
    }

    return result;
  }

  public final void writeInt(String key, int value) {
    writeString(key, Integer.toString(value));
  }

  public final long readLong(String key) {
    long result = 0;

    String value = readString(key);
    try {
      // A missing or unparsable value reads as 0; a stored "1.5" fails Long.parseLong and yields
      // 0.
      result = value != null ? Long.parseLong(value) : 0;
    } catch (NumberFormatException e) {
      // ignore
    }

    return result;
  }

  public final void writeLong(String key, long value) {
    writeString(key, Long.toString(value));
  }

  public final double readDouble(String key) {
    double result = 0;

    String value = readString(key);
    try {
      // Missing or unparsable values read as 0, so a plan that was never set gives a plan of 0
      // gigabytes to DataBudgetCalculator.
      result = value != null ? Double.parseDouble(value) : 0;
    } catch (NumberFormatException e) {
      // ignore
    }

    return result;
  }


  /*
   * Methods for overriding preference properties with custom logic.
   */

  public final void setMonthlyDataPlan(double newValue) {
    // Stored as decimal text, so 2.5 becomes "2.5", which readDouble parses back to the same
    // value.
    writeString(monthlyDataPlan, Double.toString(newValue));
  }

  public final void setLastPolledDay(LocalDate lastDay) {
    // The date is written with the yyyy-MM-dd pattern of CalendarUtils.formatDate, which
    // CalendarUtils.parseDate reads back.
    writeString(lastDayPolled, CalendarUtils.formatDate(lastDay));
  }

  public final void addToDataReserve(long newValue) {
    long newVal = newValue;
    // Zero or negative amounts are clamped to 0, so this method never lowers the reserve; a
    // reserve of 500 plus -200 stays 500.
    if (newVal <= 0) {
      newVal = 0;
    }

    // The sum is computed from the value read just before, so two writes made at the same time
    // could overwrite each other.
    writeLong(dataReserve, readLong(dataReserve) + newVal);
  }

  public final int getRemainingDataThreshold() {
    // A missing or unparsable threshold reads as 10.
    return readInt(PreferenceStore.this.remainingDataThreshold, 10);
  }
}
