package com.fenlazo.databoost.util;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Contains utility methods for dealing with dates and ranges.
 */
public final class CalendarUtils {

  /**
   * Sorts dates in ascending order.
   */
  private static final Comparator<CalendarDay> ascendingOrder = new Comparator() {
    @Override
    public int compare(Object calLhs, Object calRhs) {
      // The comparator is raw, so arguments arrive as Object. A list element that is not a CalendarDay
      // throws ClassCastException here.
      CalendarDay lhs = (CalendarDay) calLhs;
      CalendarDay rhs = (CalendarDay) calRhs;

      if (rhs.isAfter(lhs)) {
        return -1;
      } else if (rhs.isBefore(lhs)) {
        return 1;
      }

      return 0;
    }
  };

  /**
   * Sorts dates in descending order.
   */
  @SuppressWarnings("unused")
  private static final Comparator<CalendarDay> descendingOrder = new Comparator() {
    @Override
    public int compare(Object calLhs, Object calRhs) {
      CalendarDay lhs = (CalendarDay) calLhs;
      CalendarDay rhs = (CalendarDay) calRhs;

      // This mirrors ascendingOrder with the signs swapped, so the two must change together.
      if (rhs.isAfter(lhs)) {
        return 1;
      } else if (rhs.isBefore(lhs)) {
        return -1;
      }

      return 0;
    }
  };

  /**
   * Sorts a list of dates in ascending order.
   *
   * @param days List of dates
   */
  public static void sortDates(List<CalendarDay> days) {
    // Sorts the caller's list in place, so it must be modifiable. Elements that compare as 0 keep
    // their order because the sort is stable.
    Collections.sort(days, ascendingOrder);
  }

  /**
   * Returns the length of the specified cycle in days. The cycle length is the number of days
   * between the cycle's start date (that encapsulates the specified date) and end date.
   *
   * @param year The billing cycle year needed
   * @param month The billing cycle month needed
   * @param day The billing cycle day needed
   * @param adjustment The start of billing cycle in days (from preference)
   * @return Length of cycle in days
   */
  public static int getCycleLength(int year, int month, int day, int adjustment) {
    // Both ends come from getCycleBounds, so the length depends on adjustment as well as on the
    // given date.
    LocalDate[] dateRange = getCycleBounds(year, month, day, adjustment);
    LocalDate startDate = dateRange[0];
    LocalDate endDate = dateRange[1];

    return new Period(startDate, endDate, PeriodType.days()).getDays();
  }

  /**
   * Returns the number of days elapsed in the current cycle that the current date is a part of.
   * The number of days elapsed is the difference between the start date of the cycle and the
   * current date.
   *
   * @param adjustment The start of billing cycle in days (from preference)
   * @return Number of days elapsed in cycle
   */
  public static int getDaysElapsedInCycle(int adjustment) {
    LocalDate currentDate = LocalDate.now();
    // The fields of currentDate are passed in the year, month, day order that getCycleBounds
    // expects.
    LocalDate[] dateRange = getCycleBounds(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth(),
                                     adjustment);
    LocalDate startDate = dateRange[0];
    return new Period(startDate, currentDate, PeriodType.days()).getDays();
  }

  /**
   * Returns the number of days remaining in the current cycle that the current date is a part of.
   * The number of days remaining is the difference between the current date and end date of the
   * cycle.
   *
   * @param adjustment The start of billing cycle in days (from preference)
   * @return Number of days remaining in cycle
   */
  public static int getDaysRemainingInCycle(int adjustment) {
    LocalDate currentDate = LocalDate.now();
    LocalDate[] dateRange = getCycleBounds(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth(),
                                     adjustment);
    LocalDate endDate = dateRange[1];
    // Counts from today to the cycle end, the reverse of getDaysElapsedInCycle.
    return new Period(currentDate, endDate, PeriodType.days()).getDays();
  }

  /**
   * Returns the start and end date of the specified cycle.
   *
   * @param year The billing cycle year needed
   * @param month The billing cycle month needed
   * @param day The billing cycle day needed
   * @param adjustment The start of billing cycle in days (from preference)
   * @return Array with billing cycle start and end dates
   */
  private static LocalDate[] getCycleBounds(int year, int month, final int day, int adjustment) {
    // Example in a 30-day month: adjustment 15 with day 10 ends the cycle on the 15th, and
    // adjustment 15 with day 15 or 20 starts it on the 15th. Adjustment 31 with day 15 ends it on
    // the 30th.
    LocalDate startDate;
    LocalDate endDate;

    // This represents the number of days in the month of the specified date.
    LocalDate firstDayOfMonth = new LocalDate(year, month, 1);
    int numberOfDaysInMonth = firstDayOfMonth.dayOfMonth().withMaximumValue().getDayOfMonth();

    // When the start of billing cycle (capped at the last day of the month) falls after the
    // specified day, the cycle ends in this month; otherwise it starts in this month.
    if ((adjustment > numberOfDaysInMonth && numberOfDaysInMonth > day)
        || (adjustment <= numberOfDaysInMonth && adjustment > day)) {
      if (adjustment > numberOfDaysInMonth) {
        endDate = new LocalDate(year, month, numberOfDaysInMonth);
        LocalDate adjacentMonth = endDate.minusMonths(1);
        int cycleStartMonth = adjacentMonth.getMonthOfYear();
        int cycleStartYear = adjacentMonth.getYear();
        startDate = new LocalDate(cycleStartYear, cycleStartMonth, adjustment);
      } else {
        endDate = new LocalDate(year, month, adjustment);
        startDate = endDate.minusMonths(1);
      }
    } else {
      // Also reached on the last day of a short month when adjustment exceeds it. For example, day
      // 30 of a 30-day month with adjustment 31 starts the cycle that day.
      if (adjustment > numberOfDaysInMonth) {
        startDate = new LocalDate(year, month, numberOfDaysInMonth);
        LocalDate adjacentMonth = startDate.plusMonths(1);
        int cycleEndMonth = adjacentMonth.getMonthOfYear();
        int cycleEndYear = adjacentMonth.getYear();
        endDate = new LocalDate(cycleEndYear, cycleEndMonth, adjustment);
      } else {
        startDate = new LocalDate(year, month, adjustment);
        endDate = startDate.plusMonths(1);
      }
    }

    // Index 0 is the start and index 1 is the end, and callers read them by position.
    LocalDate[] dateRange = {startDate, endDate};
    return dateRange;
  }

  /**
   * Returns true if the two given dates pertain to the same billing cycle.
   * @param started The started date to compare with stopped date
   * @param stopped The stopped date to compare with started date
   * @param adjustment The start of billing cycle in days (from preference)
   * @return True if the two dates are a part of the same billing cycle
   */
  public static boolean isSameCycle(final LocalDate started, final LocalDate stopped, int adjustment) {
    // Return true or false based on whether the dates are not null and are in the same cycle.
    if (started == null || stopped == null) {
      // Two nulls count as the same cycle, and exactly one null never does.
      return started == stopped;
    }

    LocalDate[] startedCycleBounds = getCycleBounds(started.getYear(), started.getMonthOfYear(), started.getDayOfMonth(),
                                                  adjustment);
    LocalDate[] stoppedCycleBounds = getCycleBounds(stopped.getYear(), stopped.getMonthOfYear(), stopped.getDayOfMonth(),
                                                  adjustment);

    // Cycles are matched by start date alone, since both bounds of each cycle come from the same
    // adjustment.
    return startedCycleBounds[0].equals(stoppedCycleBounds[0]);
  }

  /**
   * Helper method that returns the ordinal suffix of a date. For example, passing in 1 will return
   * "st", 2: "nd", 3: "rd", 4: "th", ...
   *
   * @param day Day for which to find ordinal suffix
   * @return Ordinal suffix of date
   */
  public static String getOrdinalSuffix(int day) {
    // Every value not listed below gets "th", including 11 to 13, 0, negatives and values past 31.
    String result = "th";

    switch (day) {
      case 1:
      case 21:
      case 31:
        result = "st";
        break;

      case 2:
      case 22:
        result = "nd";
        break;

      case 3:
      case 23:
        result = "rd";
        break;
    }

    return result;
  }

  /**
   * Returns a formatted date string for a given date.
   *
   * @param day Date to format
   * @return String with formatted date
   */
  public static String formatDate(LocalDate day) {
    DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
    // The pattern must match the one in parseDate so stored dates read back.
    return dtf.print(day);
  }

  /**
   * Returns a date for a given date string.
   *
   * @param dateString Date string to parse
   * @return Parsed date
   */
  public static LocalDate parseDate(String dateString) {
    // Uses the same yyyy-MM-dd pattern as formatDate, so strings stored by
    // PreferenceStore.setLastPolledDay parse here.
    return LocalDate.parse(dateString, DateTimeFormat.forPattern("yyyy-MM-dd"));
  }
}
