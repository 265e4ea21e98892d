package com.fenlazo.databoost.util;

import android.content.Context;

import com.fenlazo.databoost.DataBoostApplication;

import org.joda.time.LocalDate;

/**
 * Contains utility methods for calculating data budget and other related values.
 */
public final class DataBudgetCalculator {

  /**
   * Returns the current daily remaining MB (floored value).
   *
   * @param context Context of the activity for which remaining MB is needed
   * @return Remaining MB in integer format (rounded down to nearest number)
   */
  public static int getRemainingMegabytes(Context context) {
    // The division is done in long arithmetic, so the value is already floored before Math.floor.
    // For example, 3,000,000 bytes gives 2.
    int result = (int) Math.floor(getDailyDataAllowance(context) / (1024 * 1024));
    return result < 0 ? 0 : result;
  }

  /**
   * Returns the daily data allowance (in bytes) for the current user. This is calculated using the
   * monthly data plan and the current billing cycle period, as well as the overage for the current
   * billing cycle.
   *
   * @param context Context of the activity for which daily data allowance is needed
   * @return Raw daily data allowance
   */
  public static long getDailyDataAllowance(Context context) {
    // Get monthly data plan (and convert into bytes) and the current month overage.
    PreferenceStore storage = DataBoostApplication.getStorage();
    // Missing or unparseable preferences read as 0, so with no plan set the budget is 0.
    double dataPlanPerMonth = storage.readDouble("MONTHLY_DATA_PLAN");
    long currentMonthOverage = storage.readLong("CURRENT_MONTH_OVERAGE");

    // Calculate daily data budget.
    // Daily budget = (Total dataplan / number of billing cycle days) - Overage.
    int currentDay = LocalDate.now().getDayOfMonth();
    int currentMonth = LocalDate.now().getMonthOfYear();

    // START_OF_BILLING_CYCLE defaults to day 1 when unset.
    int numberOfDays = CalendarUtils
                               .getCycleLength(LocalDate.now().getYear(), currentMonth, currentDay, storage.readInt(
                                                                                                          "START_OF_BILLING_CYCLE",
                                                                                                          1));

    // Example: a 2.0 plan is 2,147,483,648 bytes, which over a 30-day cycle is 71,582,788 per day
    // before the overage is subtracted. A cycle length of 0 would throw ArithmeticException.
    long totalDailyBudgetInt = ((long) (dataPlanPerMonth * 1024 * 1024 * 1024)) / numberOfDays - currentMonthOverage;
    // An overage above the daily share gives 0, never a negative budget.
    return totalDailyBudgetInt <= 0 ? 0 : totalDailyBudgetInt;
  }

  /**
   * Returns number of days (effective) for which a user can remain under budget (leveraging on
   * reserve). This is calculated by dividing the total data reserve by the 20th of the daily
   * budget calculated based on monthly data plan and current billing cycle.
   *
   * @param context Context of the activity for which reserve days are needed
   * @return Number of reserve chunks in the data reserve (rounded down), or 0 if the chunk size
   * is 0
   */
  public static int getReserveDays(Context context) {
    PreferenceStore storage = DataBoostApplication.getStorage();
    long dataReserve = storage.readLong("DATA_RESERVE");
    long reserveChunkSize = getReserveChunkSize(context);
    // Integer division floors the result. A 10,000,000-byte reserve with 3,579,139-byte chunks
    // gives 2.
    return reserveChunkSize == 0 ? 0 : (int) (dataReserve / reserveChunkSize);
  }

  /**
   * Returns the 20th of the daily budget calculated based on monthly data plan and current billing
   * cycle.
   *
   * @param context Context of the activity for which reserve chunk size is needed
   * @return Reserve chunk size in bytes
   */
  public static long getReserveChunkSize(Context context) {
    PreferenceStore storage = DataBoostApplication.getStorage();
    long dataPlanPerMonth = (long) (storage.readDouble("MONTHLY_DATA_PLAN")
        * 1024 * 1024 * 1024);
    int billingCycleStart = storage.readInt("START_OF_BILLING_CYCLE", 1);

    LocalDate today = LocalDate.now();
    // This is the whole cycle length, the same divisor getDailyDataAllowance uses, not the days
    // left in the cycle.
    int remainingBillingCycleDays = (CalendarUtils
                                          .getCycleLength(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(),
                                              billingCycleStart));
    // The overage is not subtracted here, unlike in the daily allowance. Example: 2,147,483,648 /
    // (30 * 20) = 3,579,139 bytes.
    long totalDailyBudgetInt = (dataPlanPerMonth) / (remainingBillingCycleDays * 20);

    return totalDailyBudgetInt;
  }

  /** Update the data reserve based on latest day data usage.
   * This uses the daily data allowance, the last day's data usage and the current daily
   * reserve.
   *
   * @param context Context of the activity for which daily budget is needed
   * @param daysPassed specifies the days passed when new data is polled
   */
  public static void updateDailyReserve(Context context, int daysPassed) {
    PreferenceStore storage = DataBoostApplication.getStorage();
    long normalDailyBudget = getDailyDataAllowance(context);

    long previousLastDayDataUsage = storage.readLong("LAST_DAY_DATA_USAGE");
    long previousCurrentDailyReserve = storage.readLong("CURRENT_DAILY_RESERVE");
    // When usage reached budget plus reserve, nothing is left over from the last day, so only the
    // days passed are credited.
    if (previousLastDayDataUsage >= normalDailyBudget + previousCurrentDailyReserve) {
      storage.addToDataReserve(normalDailyBudget  * daysPassed);
    } else {
      // Example: budget 100, reserve 20, usage 50, one day passed gives 70 left over plus 100, so
      // 170 is added. A non-positive sum adds nothing.
      storage.addToDataReserve(previousCurrentDailyReserve + (normalDailyBudget * (daysPassed + 1)) - previousLastDayDataUsage );
    }
  }
}
