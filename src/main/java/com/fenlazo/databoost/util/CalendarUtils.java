package com.fenlazo.databoost.util;

import com.prolificinteractive.materialcalendarview.b_2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.a.a.m;
import org.a.a.p;
import org.a.a.q;

/**
 * Contains utility methods for dealing with dates and ranges.
 */
public final class CalendarUtils {

  /**
   * Sorts dates in ascending order.
   */
  private static final Comparator<b_2> ascendingOrder = new Comparator() {
    @Override
    public int compare(Object calLhs, Object calRhs) {
      // The comparator is raw, so arguments arrive as Object. A list element that is not a b_2
      // throws ClassCastException here.
      b_2 lhs = (b_2) calLhs;
      b_2 rhs = (b_2) calRhs;

      if (rhs.b(lhs)) {
        return -1;
      } else if (rhs.a(lhs)) {
        return 1;
      }

      return 0;
    }
  };

  /**
   * Sorts dates in descending order.
   */
  @SuppressWarnings("unused")
  private static final Comparator<b_2> descendingOrder = new Comparator() {
    @Override
    public int compare(Object calLhs, Object calRhs) {
      b_2 lhs = (b_2) calLhs;
      b_2 rhs = (b_2) calRhs;

      // This mirrors ascendingOrder with the signs swapped, so the two must change together.
      if (rhs.b(lhs)) {
        return 1;
      } else if (rhs.a(lhs)) {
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
  public static void sortDates(List<b_2> days) {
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
    m[] dateRange = getCycleBounds(year, month, day, adjustment);
    m startDate = dateRange[0];
    m endDate = dateRange[1];

    return new p(startDate, endDate, q.c()).a();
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
    m currentDate = m.a();
    // The fields of currentDate are passed in the year, month, day order that getCycleBounds
    // expects.
    m[] dateRange = getCycleBounds(currentDate.h(), currentDate.i(), currentDate.j(),
                                     adjustment);
    m startDate = dateRange[0];
    return new p(startDate, currentDate, q.c()).a();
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
    m currentDate = m.a();
    m[] dateRange = getCycleBounds(currentDate.h(), currentDate.i(), currentDate.j(),
                                     adjustment);
    m endDate = dateRange[1];
    // Counts from today to the cycle end, the reverse of getDaysElapsedInCycle.
    return new p(currentDate, endDate, q.c()).a();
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
  private static m[] getCycleBounds(int year, int month, final int day, int adjustment) {
    // Example in a 30-day month: adjustment 15 with day 10 ends the cycle on the 15th, and
    // adjustment 15 with day 15 or 20 starts it on the 15th. Adjustment 31 with day 15 ends it on
    // the 30th.
    m startDate;
    m endDate;

    // This represents the number of days in the month of the specified date.
    m firstDayOfMonth = new m(year, month, 1);
    m.a_2 dayOfMonth = new m.a_2(firstDayOfMonth, firstDayOfMonth.b.u());
    int maximumDay = dayOfMonth.a().c(dayOfMonth.b());
    int numberOfDaysInMonth = dayOfMonth.a.a(dayOfMonth.b.b(dayOfMonth.a.a, maximumDay)).j();

    // When the start of billing cycle (capped at the last day of the month) falls after the
    // specified day, the cycle ends in this month; otherwise it starts in this month.
    if ((adjustment > numberOfDaysInMonth && numberOfDaysInMonth > day)
        || (adjustment <= numberOfDaysInMonth && adjustment > day)) {
      if (adjustment > numberOfDaysInMonth) {
        endDate = new m(year, month, numberOfDaysInMonth);
        m adjacentMonth = endDate.g();
        int cycleStartMonth = adjacentMonth.i();
        int cycleStartYear = adjacentMonth.h();
        startDate = new m(cycleStartYear, cycleStartMonth, adjustment);
      } else {
        endDate = new m(year, month, adjustment);
        startDate = endDate.g();
      }
    } else {
      // Also reached on the last day of a short month when adjustment exceeds it. For example, day
      // 30 of a 30-day month with adjustment 31 starts the cycle that day.
      if (adjustment > numberOfDaysInMonth) {
        startDate = new m(year, month, numberOfDaysInMonth);
        m adjacentMonth = startDate.f();
        int cycleEndMonth = adjacentMonth.i();
        int cycleEndYear = adjacentMonth.h();
        endDate = new m(cycleEndYear, cycleEndMonth, adjustment);
      } else {
        startDate = new m(year, month, adjustment);
        endDate = startDate.f();
      }
    }

    // Index 0 is the start and index 1 is the end, and callers read them by position.
    m[] dateRange = {startDate, endDate};
    return dateRange;
  }

  /**
   * Returns true if the two given dates pertain to the same billing cycle.
   * @param started The started date to compare with stopped date
   * @param stopped The stopped date to compare with started date
   * @param adjustment The start of billing cycle in days (from preference)
   * @return True if the two dates are a part of the same billing cycle
   */
  public static boolean isSameCycle(final m started, final m stopped, int adjustment) {
    // Return true or false based on whether the dates are not null and are in the same cycle.
    if (started == null || stopped == null) {
      // Two nulls count as the same cycle, and exactly one null never does.
      return started == stopped;
    }

    m[] startedCycleBounds = getCycleBounds(started.h(), started.i(), started.j(),
                                                  adjustment);
    m[] stoppedCycleBounds = getCycleBounds(stopped.h(), stopped.i(), stopped.j(),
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
  public static String formatDate(m day) {
    org.a.a.d.b_2 dtf = org.a.a.d.a_2.a("yyyy-MM-dd");
    // The pattern must match the one in parseDate so stored dates read back.
    return dtf == null ? day.toString() : dtf.a(day);
  }

  /**
   * Returns a date for a given date string.
   *
   * @param dateString Date string to parse
   * @return Parsed date
   */
  public static m parseDate(String dateString) {
    // Uses the same yyyy-MM-dd pattern as formatDate, so strings stored by
    // PreferenceStore.setLastPolledDay parse here.
    return m.a(dateString, org.a.a.d.a_2.a("yyyy-MM-dd"));
  }
}
