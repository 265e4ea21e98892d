package com.fenlazo.databoost.receiver;

import dagger.internal.Preconditions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.DataPollingReceiverComponent;
import com.fenlazo.databoost.di.DataPollingReceiverComponentImpl;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.util.TrafficStatsSupport;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.fenlazo.databoost.util.notification.NotificationSender;
import com.fenlazo.databoost.util.notification.NotificationStrings;
import com.fenlazo.databoost.streaks.StreakDatabase;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Boot broadcasts reschedule polling. Other broadcasts, including the repeating alarm, check
 * mobile usage, and all state is kept in PreferenceStore.
 */
public class DataPollingReceiver extends WakefulBroadcastReceiver {

    /**
     * Set by DataPollingReceiver_MembersInjector when onReceive injects this receiver; it must not
     * be read before that.
     */
    protected PreferenceStore settings;

    private DataPollingReceiverComponent component;

    @Override
    public void onReceive(Context context, Intent intent) {
        DataPollingReceiverComponentImpl.Builder builder = DataPollingReceiverComponentImpl.builder();
        // The component must be built and injected before anything below reads the settings field.
        builder.appComponent = Preconditions.checkNotNull(((DataBoostApplication) context.getApplicationContext()).appComponent);
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        component = new DataPollingReceiverComponentImpl(builder, (byte) 0);
        component.inject(this);

        // TrafficStats counters restart at boot, so the stored last poll is zeroed. Without that,
        // every later delta would be negative and ignored by updateUsage.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
            // Reset last polled data usage.
            settings.writeLong("LAST_POLLED_DATA_USAGE", 0);

            scheduleAlarm(context);
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())
                || TrafficStatsSupport.isTrafficStatsSupported()) {
            // Usage is tracked only after onboarding has finished.
            if (!settings.readBoolean("FIRST_RUN", true)) {
                // First, check usage.
                checkUsage(context);
            }
        }
    }

    /**
     * Schedule an alarm on the receiver to run polling in the background.
     *
     * @param context
     *            The current application context.
     */
    public static void scheduleAlarm(Context context) {
        PreferenceStore settings = DataBoostApplication.getStorage();
        // No alarm is set without TrafficStats support or while onboarding is pending.
        if (!TrafficStatsSupport.isTrafficStatsSupported()) {
            return;
        }

        // Onboarding.
        if (settings.readBoolean("FIRST_RUN", true)) {
            return;
        }

        // Takes a usage sample first so the stored baseline is current before polling starts.
        updateUsage(context);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, DataPollingReceiver.class);

        PendingIntent pi = PendingIntent.getBroadcast(context,
                1721, i, 0);
        // Cancelling both the alarm and the PendingIntent for request code 1721 keeps repeated
        // calls from leaving more than one repeating alarm.
        am.cancel(pi);
        pi.cancel();

        // The trigger is an absolute elapsed-realtime value of 120000 ms since boot, not a delay.
        // The interval is also two minutes, and inexact repeating lets the system batch
        // deliveries.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 120000L,
                120000L, PendingIntent.getBroadcast(context,
                        1721, i, 0));
    }

    /**
     * Entry point for an immediate usage check outside the alarm.
     */
    public static void pollData(Context context) {
        checkUsage(context);
    }

    /**
     * Compare the current date with stored value of the last time data was
     * polled, if it is a day after or more, we need to reset daily data and
     * recalculate the monthly data reserve if required.
     *
     * @param context
     *            The current application context.
     */
    private static void checkUsage(Context context) {
        PreferenceStore settings = DataBoostApplication.getStorage();
        // Get data for resets
        String dateString = settings.readString("LAST_DAY_POLLED");
        // With no stored date, lastDate stays null and the else branch below only records today.
        LocalDate lastDate = null;
        if (dateString != null) {
            lastDate = CalendarUtils.parseDate(dateString);
        }

        LocalDate today = LocalDate.now();
        // When compareTo(today) is positive, daily counters, the remaining-budget flag and streaks from
        // today on are reset, and today becomes the last polled day.
        if (lastDate != null && !lastDate.isBefore(today)) {
            // Reset daily data and streaks.
            if (lastDate.compareTo(today) > 0) {
                settings = DataBoostApplication.getStorage();

                // Reset data with today's date.
                settings.setLastPolledDay(today);
                // Daily usage and both reserves are zeroed. REAL_DATA_USAGE is left alone, so the
                // monthly total survives.
                settings.writeLong("LAST_DAY_DATA_USAGE", 0);
                settings.writeLong("CURRENT_DAILY_RESERVE", 0);
                settings.writeLong("DATA_RESERVE", 0);

                // Reset notifications.
                settings.writeBoolean("NOTIFICATION_HAS_SHOWN_REMAINING", false);

                // Delete streaks starting from today.
                StreakDatabase.deleteStreaksFrom(context, today);
            }
        } else {
            settings = DataBoostApplication.getStorage();

            // Set last polled day as today.
            settings.setLastPolledDay(today);

            // Day-change processing needs a previous date; on the first poll ever, only today is
            // stored.
            if (lastDate != null) {
                PreferenceStore notificationSettings = DataBoostApplication.getStorage();

                // Whether a weekly notification was shown.
                boolean hadToNotify = false;

                // Check for weekly notifications.
                if (!notificationSettings.readBoolean("FIRST_RUN", true)) {
                    // Initialize our states for a concluding notification.
                    boolean hasShownFirstWeekNotification = false;
                    boolean hasShownSecondWeekNotification = false;
                    boolean hasHalfWayNotification = false;

                    // Weekly notifications are on by default.
                    boolean allowWeeklyChecks = notificationSettings.readBoolean("NOTIFICATION_WEEKLY_CHECKS", true);

                    // State for notifications.
                    String notificationCheck = null;

                    // Let's do some user checks here with information we have.
                    int startOfBillCycle = notificationSettings.readInt("START_OF_BILLING_CYCLE", 1);
                    int billCycleDaysElapsed = CalendarUtils.getDaysElapsedInCycle(startOfBillCycle);
                    int billCycleDaysRemaining = CalendarUtils.getDaysRemainingInCycle(startOfBillCycle);
                    // Midpoint of the cycle length using integer division: 13 days elapsed plus 17
                    // remaining gives 15.
                    int halfWay = (billCycleDaysElapsed + billCycleDaysRemaining) / 2;

                    hasShownFirstWeekNotification = notificationSettings.readBoolean(
                        "NOTIFICATION_HAS_SHOWN_FIRST_WEEK", false);

                    hasShownSecondWeekNotification = notificationSettings.readBoolean(
                        "NOTIFICATION_HAS_SHOWN_LAST_WEEK", false);

                    hasHalfWayNotification = notificationSettings.readBoolean(
                        "NOTIFICATION_HAS_SHOWN_HALF_WAY", false);

                    // Is real usage over the monthly plan?
                    long realMobileUsage = notificationSettings.readLong("REAL_DATA_USAGE");
                    // The plan is converted to bytes to compare with REAL_DATA_USAGE, which
                    // accumulates TrafficStats byte counts; a plan of 2.0 becomes 2147483648.
                    double monthlyDataPlan = notificationSettings.readDouble("MONTHLY_DATA_PLAN")
                        * 1024D * 1024D * 1024D;
                    boolean hasInRealOverage = realMobileUsage > monthlyDataPlan;

                    // Weekly Monthly Checks.
                    if (allowWeeklyChecks) {
                        // No days elapsed in the bill cycle, and not in overage.
                        if (billCycleDaysElapsed == 0 && !hasInRealOverage) {
                            // Analytics for the no overage notification.
                            GoogleAnalyticsTracker.trackEvent(
                                    context,
                                    "Notification",
                                    "Send Notification",
                                    "No Overage Notification Sent");

                            // These branches form one else-if chain, so at most one monthly
                            // notification is picked per call, in the order written.
                            notificationCheck = "MONTHLY_NO_OVERAGE";
                        }

                        // Specific check for last day.
                        else if (billCycleDaysRemaining == 1) {
                            // The one-day and two-day checks have no shown-flag, so they fire each
                            // time a day change is processed with that count.
                            notificationCheck = "MONTHLY_ONE_DAY_LEFT";
                        }

                        // Specific check for last 2 days.
                        else if (billCycleDaysRemaining == 2) {
                            notificationCheck = "MONTHLY_TWO_DAYS_LEFT";
                        }

                        // Check for last week of remaining bill cycle.
                        else if (!hasShownSecondWeekNotification
                            && NotificationSender.isInDayRange(billCycleDaysRemaining)) {
                            // The last-week check comes before the first-week check, so in a short
                            // cycle where both ranges match, last week wins.
                            notificationCheck = "MONTHLY_LAST_WEEK";
                            // Shown-flags are cleared only when a new billing cycle starts,
                            // further down in this method.
                            notificationSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_LAST_WEEK", true);
                        }

                        // Inside first week of bill cycle.
                        else if (!hasShownFirstWeekNotification
                            && NotificationSender.isInDayRange(billCycleDaysElapsed)) {
                            notificationCheck = "MONTHLY_FIRST_WEEK";
                            notificationSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_FIRST_WEEK", true);
                        }

                        // Half way point in the bill cycle.
                        else if (!hasHalfWayNotification
                            && (billCycleDaysElapsed == halfWay || billCycleDaysRemaining == halfWay)) {
                            // Matching either counter catches the midpoint from both sides in
                            // odd-length cycles; the flag limits it to one notification per cycle.
                            notificationCheck = "MONTHLY_HALF_WAY";
                            notificationSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_HALF_WAY", true);
                        }
                    }

                    // Notify if we have a check.
                    if (notificationCheck != null) {
                        NotificationSender.show(context,
                                NotificationStrings.getTitle(context, notificationCheck),
                                NotificationStrings.getText(context, notificationCheck));
                        // Suppresses the daily saved or overage notification below, so one day
                        // change sends at most one notification.
                        hadToNotify = true;
                    }
                }

                // We will need to save how many days have passed to calculate
                // the monthly reserve.
                int daysPassed = Days.daysBetween(lastDate, today).getDays();

                // Calculate the daily usage variation.
                long dailyAllowance = DataBudgetCalculator.getDailyDataAllowance(context);
                long dailyRealUsage = settings.readLong("LAST_DAY_DATA_USAGE");
                long reserve = settings.readLong("CURRENT_DAILY_RESERVE");

                PreferenceStore cycleSettings = DataBoostApplication.getStorage();

                // Check if we are starting a new billing cycle.
                // If we are, reset our real usage and save current data.
                boolean isNotSameCycle = !CalendarUtils.isSameCycle(
                        lastDate, today, cycleSettings.readInt("START_OF_BILLING_CYCLE", 1));

                // Clears monthly usage, reserve, overage and the weekly shown-flags so the next
                // cycle's notifications can fire again.
                if (isNotSameCycle) {
                    Timber.d("Starting a new billing cycle and resetting last month usage.");
                    cycleSettings.writeLong("REAL_DATA_USAGE", 0);
                    cycleSettings.writeLong("DATA_RESERVE", 0);
                    cycleSettings.writeLong("CURRENT_MONTH_OVERAGE", 0);
                    cycleSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_FIRST_WEEK", false);
                    cycleSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_LAST_WEEK", false);
                    cycleSettings.writeBoolean("NOTIFICATION_HAS_SHOWN_HALF_WAY", false);
                }

                // Everything OK?
                if (dailyRealUsage < dailyAllowance + reserve) {
                    // Always check and notify, we still have data.
                    if (!hadToNotify) {
                        // Under budget, the data-saved notification is sent unless a monthly one
                        // already went out.
                        NotificationSender.checkAndNotify(context, false);
                    }
                } else {
                    // We have gone over in data, last day.
                    daysPassed--;

                    // Show alert if required.
                    if (!hadToNotify && (daysPassed == 0)) {
                        // After the decrement, the overage alert fires only when daysPassed equals
                        // 0, that is when the day over budget was yesterday.
                        NotificationSender.checkAndNotify(context, true);
                    }

                    // Spread the overage over the remaining days unless a new
                    // billing cycle started.
                    if (!isNotSameCycle) {
                        long monthOver = settings.readLong("CURRENT_MONTH_OVERAGE");
                        // The excess over allowance plus reserve is divided by the days left and
                        // added to the stored overage, with long division truncating. For example,
                        // 300 MB over with 10 days left adds 30 MB.
                        settings.writeLong(
                                "CURRENT_MONTH_OVERAGE",
                                (dailyRealUsage - dailyAllowance - reserve) /
                                CalendarUtils.getDaysRemainingInCycle(
                                    settings.readInt("START_OF_BILLING_CYCLE", 1)) + monthOver);
                    }
                }

                // Update data reserve if not on a new billing cycle.
                if (!isNotSameCycle) {
                    // Skipped on a new cycle, where the reserve is recomputed from the cycle start
                    // further down instead.
                    DataBudgetCalculator.updateDailyReserve(context, daysPassed - 1);
                }

                // Add a streak for each passed day that has none.
                for (int i = 1; i <= daysPassed; i++) {
                    // Only add this day if we don't currently have it.
                    if (StreakDatabase.getFirstStreakIdAndPrune(
                            context, today.minusDays(i)) == null) {
                        // Days that already have a streak are left alone, so repeated polls do not
                        // insert duplicates.
                        StreakDatabase.insertStreak(context, LocalDate.now().minusDays(i));
                    }
                }

                // At this point reserve gets reset either way.
                settings.writeLong("LAST_DAY_DATA_USAGE", 0);
                // These resets must stay after the overage and reserve calculations above, which
                // use the values read before them.
                settings.writeLong("CURRENT_DAILY_RESERVE", 0);

                if (isNotSameCycle) {
                    int daysPast = CalendarUtils.getDaysElapsedInCycle(
                            settings.readInt("START_OF_BILLING_CYCLE", 1));

                    if (daysPast > 0) {
                        // If billing cycle starts today, this breaks.
                        // So we're protected by checking if daysPast is big enough.
                        DataBudgetCalculator.updateDailyReserve(context, daysPast - 1);
                    }
                }

                // Reset daily budget notifications, this must happen for new day
                // regardless of if we are in a new billing cycle.
                settings.writeBoolean("NOTIFICATION_HAS_SHOWN_REMAINING", false);
            }
        }
        // Runs on every check and after any reset, so the new sample counts toward the current
        // day.
        updateUsage(context);
    }

    /**
     * Update the current data usage and notify once when the remaining part of
     * the daily budget falls to the configured threshold.
     *
     * @param context
     *            The current application context.
     */
    private static void updateUsage(Context context) {
        PreferenceStore settings = DataBoostApplication.getStorage();
        long rawMobileUsage = settings.readLong("REAL_DATA_USAGE");
        long lastPolledData = settings.readLong("LAST_POLLED_DATA_USAGE");
        long newPolledData = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();

        long lastDayDataUsage = settings.readLong("LAST_DAY_DATA_USAGE");

        // A negative delta is ignored entirely, baseline included, so LAST_POLLED_DATA_USAGE is
        // only replaced by a reading at least as large.
        long change = newPolledData - lastPolledData;
        boolean positiveChange = change >= 0;
        if (positiveChange) {
            // Update mobile usage.
            rawMobileUsage += change;

            // Update last poll data.
            lastDayDataUsage += change;

            settings.writeLong("REAL_DATA_USAGE", rawMobileUsage);
            settings.writeLong("LAST_DAY_DATA_USAGE", lastDayDataUsage);
            settings.writeLong("LAST_POLLED_DATA_USAGE", newPolledData);

            // Check if we have notified when less than threshold remains.
            settings = DataBoostApplication.getStorage();
            boolean remainingShown = settings.readBoolean(
                    "NOTIFICATION_HAS_SHOWN_REMAINING", false);

            // Perform checks if this hasn't been notified yet.
            if (!remainingShown) {
                // We actually need to get the daily budget at this time.
                long dailyBudget = DataBudgetCalculator.getDailyDataAllowance(context) +
                        settings.readLong("CURRENT_DAILY_RESERVE");

                // A zero budget would divide by zero in the percentage below, so the threshold
                // check is skipped.
                if (dailyBudget == 0) {
                    return;
                }

                // Check if we have crossed the daily budget limit
                // and actually notify.
                int threshold = settings.getRemainingDataThreshold();
                // Integer percentage: 900 used of a 1000 budget gives 100 - 90 = 10. Usage above
                // budget gives a negative value, which still meets any threshold of 0 or more.
                long percentageRemaining = 100L - lastDayDataUsage * 100L / dailyBudget;

                if (percentageRemaining <= threshold) {
                    settings = DataBoostApplication.getStorage();
                    // Don't show the notification if is going to be controlled by settings.

                    if (!settings.readBoolean("FIRST_RUN", true)
                            && settings.readBoolean("NOTIFICATION_BUDGET_REMAINING", true)) {
                        // Show next notification.
                        NotificationSender.show(context,
                                NotificationStrings.getTitle(context, "DAILY_REMAINING_BUDGET"),
                                NotificationStrings.getText(context, "DAILY_REMAINING_BUDGET"));
                        // The flag is set only when the notification is actually shown, so during
                        // onboarding or with the setting off the check repeats on every poll.
                        settings.writeBoolean("NOTIFICATION_HAS_SHOWN_REMAINING", true);
                    }
                }
            }
        }
    }
}
