/*
 * Maps a notification type key to its user-facing title and body by looking up string resources,
 * so callers can name a notification by key alone. getTitle and getText switch on the same set of
 * keys, and a null or unrecognised key yields an empty string from both. Some entries format a
 * value into the resource, either the remaining-data threshold from the preference store or the
 * reserve day count from DataBudgetCalculator, read at the moment of the call.
 */
package com.fenlazo.databoost.util.notification;

import android.content.Context;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.util.DataBudgetCalculator;

/**
 * Notification copy.
 */
public final class NotificationStrings {

    /**
     * Resolve notification type into a string title.
     */
    public static String getTitle(Context context, String notificationType) {
        String title;
        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (notificationType == null) title = "";
        else {
            switch (notificationType) {
                case "DAILY_REMAINING_BUDGET":
                    // The title carries the threshold percentage as the format argument, read
                    // fresh on each call, so a changed threshold shows in the next notification.
                    int percentage = DataBoostApplication.getStorage().getRemainingDataThreshold();
                    title = context.getString(R.string.notification_title_daily_budget_remaining, percentage);
                    break;
                case "DAILY_DATA_SAVED":
                    title = context.getString(R.string.notification_title_daily_data_saved);
                    break;
                case "DAILY_OVERAGE":
                    title = context.getString(R.string.notification_title_daily_overage);
                    break;
                case "MONTHLY_FIRST_WEEK":
                    title = context.getString(R.string.notification_title_monthly_first_week);
                    break;
                case "MONTHLY_LAST_WEEK":
                    title = context.getString(R.string.notification_title_monthly_last_week);
                    break;
                case "MONTHLY_HALF_WAY":
                    title = context.getString(R.string.notification_title_monthly_half_way);
                    break;
                case "MONTHLY_TWO_DAYS_LEFT":
                    title = context.getString(R.string.notification_title_monthly_two_days_left);
                    break;
                case "MONTHLY_ONE_DAY_LEFT":
                    title = context.getString(R.string.notification_title_monthly_one_days_left);
                    break;
                case "MONTHLY_NO_OVERAGE":
                    title = context.getString(R.string.notification_title_monthly_no_overage);
                    break;
                case "ONBOARDING_ENCOURAGEMENT":
                    title = context.getString(R.string.notification_title_event_encouragement);
                    break;
                case "ONBOARDING_MANY_BOOSTS_LEFT":
                    title = context.getString(R.string.notification_title_event_many_boosts_left);
                    break;
                case "ONBOARDING_SAVINGS_STREAK":
                    title = context.getString(R.string.notification_title_event_savings_streak);
                    break;
                // Any key without a case, including a spelling that differs from what callers
                // pass, gives an empty title rather than an exception.
                default:
                    title = "";
                    break;
            }
        }

        return title;
    }

    /**
     * Resolve notification type into a string body.
     */
    public static String getText(Context context, String notificationType) {
        String text;
        if (notificationType == null) text = "";
        else {
            switch (notificationType) {
                case "DAILY_REMAINING_BUDGET":
                    // The body depends on the reserve count: a positive number of reserve days
                    // picks the with-reserve text, and zero or a negative count picks the
                    // without-reserve text.
                    text = (DataBudgetCalculator.getReserveDays(context) > 0)
                            ? context.getString(
                            R.string.notification_text_daily_budget_remaining_with_reserve)
                            : context.getString(
                            R.string.notification_text_daily_budget_remaining_without_reserve);
                    break;
                case "DAILY_DATA_SAVED":
                    // The saved-data body is formatted with a fixed 0 as its argument.
                    text = context.getString(
                            R.string.notification_text_daily_data_saved, 0);
                    break;
                case "DAILY_OVERAGE":
                    text = context.getString(R.string.notification_text_daily_overage);
                    break;
                case "MONTHLY_FIRST_WEEK":
                    // reserveDays is declared in this case but reused by later cases, because all
                    // cases of one switch share a single scope; each later case assigns it before
                    // reading it.
                    int reserveDays = DataBudgetCalculator.getReserveDays(context);
                    text = context.getString(
                            R.string.notification_text_monthly_first_week,
                            reserveDays, 0);
                    break;
                case "MONTHLY_LAST_WEEK":
                    reserveDays = DataBudgetCalculator.getReserveDays(context);
                    text = context.getString(
                            R.string.notification_text_monthly_last_week,
                            reserveDays, 0);
                    break;
                case "MONTHLY_HALF_WAY":
                    reserveDays = DataBudgetCalculator.getReserveDays(context);
                    // The half-way body takes only the reserve day count.
                    text = context.getString(
                            R.string.notification_text_monthly_half_way, reserveDays);
                    break;
                case "MONTHLY_TWO_DAYS_LEFT":
                    text = context.getString(R.string.notification_text_monthly_two_days_left);
                    break;
                case "MONTHLY_ONE_DAY_LEFT":
                    text = context.getString(R.string.notification_text_monthly_one_days_left);
                    break;
                case "MONTHLY_NO_OVERAGE":
                    text = context.getString(R.string.notification_text_monthly_no_overage);
                    break;
                case "ONBOARDING_ENCOURAGEMENT":
                    text = context.getString(R.string.notification_text_event_encouragement);
                    break;
                case "ONBOARDING_MANY_BOOSTS_LEFT":
                    reserveDays = DataBudgetCalculator.getReserveDays(context);
                    // The reserve count is read again here so the body reflects the value at the
                    // time the notification is built.
                    text = context.getString(
                            R.string.notification_text_event_many_boosts_left, reserveDays);
                    break;
                case "ONBOARDING_SAVINGS_STREAK":
                    text = context.getString(
                            R.string.notification_text_event_savings_streak, 0);
                    break;
                // Unknown keys give an empty body, matching getTitle.
                default:
                    text = "";
                    break;
            }
        }

        return text;
    }
}
