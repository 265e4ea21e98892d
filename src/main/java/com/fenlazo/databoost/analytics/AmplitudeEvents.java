package com.fenlazo.databoost.analytics;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.fenlazo.databoost.DataBoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Amplitude Analytics helper for tracking and logging app events.
 */
public final class AmplitudeEvents {

    /**
     * Set only at the end of initialize(). Only setUserId checks it; the log methods below do
     * not.
     */
    private static boolean initialized = false;

    /**
     * Initializes the Amplitude tracker.
     *
     * @param applicationContext  Application context
     */
    public static void initialize(final Context applicationContext) {
        Timber.d("Initializing Amplitude...");

        // May be null when no id has been stored. That decides which branch runs below.
        String advertisementId = DataBoostApplication.getStorage().readString("ADVERTISEMENT_ID");

        // Both branches run the same call chain. Only the third argument differs: the stored id or
        // null.
        if (advertisementId != null) {
            Timber.d("Amplitude is initialized with an AdvertisingId: %s.", advertisementId);
            Amplitude.getInstance()
                    .initialize(applicationContext, "YOUR_AMPLITUDE_API_KEY", advertisementId)
                    .enableForegroundTracking((Application) applicationContext.getApplicationContext());
        } else {
            Timber.d("Amplitude is initialized without an AdvertisingId.");
            Amplitude.getInstance()
                    .initialize(applicationContext, "YOUR_AMPLITUDE_API_KEY", null)
                    .enableForegroundTracking((Application) applicationContext.getApplicationContext());
        }

        // Set after the setup chain returns. If that chain throws, the flag stays false and
        // setUserId keeps ignoring calls.
        AmplitudeEvents.initialized = true;
    }

    /**
     * Sets device identifiable user id.
     *
     * @param userId User id to set
     */
    public static void setUserId(final String userId) {
        // Does nothing before initialize() has finished. It also does nothing while getUserId()
        // returns a non-null value, so the id is applied only while that value is null.
        if (initialized && Amplitude.getInstance().getUserId() == null) {
            Timber.d("User ID is: %s.", userId);
            // Queue the user id update on the client once it is ready
            Amplitude.getInstance().setUserId(userId);
        }
    }

    /**
     * Logs Amplitude event.
     *
     * @param event Event to log
     */
    private static void logEvent(final String event, final JSONObject eventProperties) {
        // eventProperties may be null. Every event without properties passes null here. There is
        // no initialized check on this path.
        Amplitude.getInstance().logEvent(event, eventProperties);
        Timber.d("Event: %s", event);
    }

    /**
     * sets User properties data of Amplitude event.
     *
     * @param userProperties User properties data to log
     */
    private static void setUserProperties(final Identify userProperties) {
        // Called before the matching logEvent in each user-property method below, so the property
        // is sent first.
        Amplitude.getInstance().identify(userProperties);
        Timber.d("User Properties: %s", userProperties.toString());
    }

    /** Get Started events - OnBoarding **/
    /**
     * Logs Get Started CTA viewing.
     */
    public static void logGetStartedView() {
        logEvent("onboarding_getStartedView", null);
    }

    /**
     * Logs Get Started CTA click.
     */
    public static void logGetStartedCta() {
        logEvent("onboarding_getStartedCTA", null);
    }

    /**
     * Logs "Swipe Panels" (Carousel screens) panels viewing.
     */
    public static void logCarouselView(final int step) {
        JSONObject eventProperties = new JSONObject();
        try {
            // The caller's step is shifted by one. Panel index 0 is reported as step 1, index 2 as
            // step 3.
            eventProperties.put("step", step + 1);
        } catch (JSONException e) {
            // Ignored
        }
        // If put() failed, the event is still logged, with an empty property object.
        logEvent("onboarding_carouselView", eventProperties);
    }

    /**
     * Logs "Swipe Panels" (Carousel) completion.
     */
    public static void logCarouselComplete() {
        logEvent("onboarding_carouselComplete", null);
    }

    /**
     * Logs Data Plan screen viewing.
     */
    public static void logDataPlanView() {
        logEvent("onboarding_dataPlanView", null);
    }

    /**
     * Logs Data Plan help click.
     */
    public static void logDataPlanHelp() {
        logEvent("onboarding_dataPlanHelp", null);
    }

    /**
     * Logs Data Plan edit click.
     */
    public static void logDataPlanEdit() {
        logEvent("onboarding_dataPlanEdit", null);
    }

    /**
     * Logs Billing Start Date screen viewing.
     */
    public static void logBillingStartView() {
        logEvent("onboarding_billingStartView", null);
    }

    /**
     * Logs Billing Start Date help click.
     */
    public static void logBillingStartHelp() {
        logEvent("onboarding_billingStartHelp", null);
    }

    /**
     * Logs Billing Start Date skip click.
     */
    public static void logBillingStartSkip() {
        logEvent("onboarding_billingStartSkip", null);
    }

    /**
     * Logs Billing Start Date edit click.
     */
    public static void logBillingStartEdit() {
        logEvent("onboarding_billingStartEdit", null);
    }

    /**
     * Logs Usage Adjustment screen viewing.
     */
    public static void logUsageAdjustmentView() {
        logEvent("onboarding_usageAdjustmentView", null);
    }

    /**
     * Logs Usage Adjustment help click.
     */
    public static void logUsageAdjustmentHelp() {
        logEvent("onboarding_usageAdjustmentHelp", null);
    }

    /**
     * Logs Usage Adjustment skip click.
     */
    public static void logUsageAdjustmentSkip() {
        logEvent("onboarding_usageAdjustmentSkip", null);
    }

    /**
     * Logs Usage Adjustment edit click.
     */
    public static void logUsageAdjustmentEdit() {
        logEvent("onboarding_usageAdjustmentEdit", null);
    }

    /**
     * Logs Usage Adjustment unit change.
     */
    public static void logUsageAdjustmentUnit(final String unit) {
        JSONObject eventProperties = new JSONObject();
        try {
            // With a null unit, JSONObject.put removes the key, so the event carries an empty
            // object.
            eventProperties.put("unit", unit);
        } catch (JSONException e) {
            // Ignored
        }
        logEvent("onboarding_usageAdjustmentUnit", eventProperties);
    }

    /**
     * Logs On-boarding Completed click.
     */
    public static void logDataPlanDone() {
        logEvent("onboarding_dataPlanDone", null);
    }

    /**
     * Logs Monthly Data Limit user property.
     */
    public static void logMonthlyDataLimit(final double monthlyDataLimit) {
        // The user property is set first. The event that follows carries no properties.
        setUserProperties(
                new Identify()
                        .set("monthlyDataLimit", monthlyDataLimit)
        );
        logEvent("data_dataPlan", null);
    }

    /**
     * Logs Billing Start user property.
     */
    public static void logBillingStart(final int billingStart) {
        setUserProperties(
                new Identify()
                        .set("billingStart", billingStart)
        );
        logEvent("data_billingStart", null);
    }

    /**
     * Logs Usage Adjustment user property.
     */
    public static void logUsageAdjustmentCount(final long usageAdjustment) {
        // Shares the "usageAdjustment" key and event name with logUsageAdjustmentAmount. This one
        // stores a whole count, that one a double.
        setUserProperties(
                new Identify()
                        .set("usageAdjustment", usageAdjustment)
        );
        logEvent("data_usageAdjustment", null);
    }

    /**
     * Logs Usage Adjustment user property.
     */
    public static void logUsageAdjustmentAmount(final double usageAdjustment) {
        // Same key and event as logUsageAdjustmentCount, so whichever runs last sets the property
        // value.
        setUserProperties(
                new Identify()
                        .set("usageAdjustment", usageAdjustment)
        );
        logEvent("data_usageAdjustment", null);
    }

    /**
     * Logs Budget view.
     */
    public static void logTodayBudgetView() {
        logEvent("budget_todayView", null);
    }

    /**
     * Logs Monthly view.
     */
    public static void logMonthlyBudgetView() {
        logEvent("budget_monthlyView", null);
    }

    /**
     * Logs using of "DataBoost" (requires providing used relative amount of data).
     *
     * @param step  DataBoost used relative amount of data
     */
    public static void logDataBoostUsed(final int step) {
        JSONObject eventProperties = new JSONObject();
        try {
            // Sent as a string, not a number: step 25 becomes "25%".
            eventProperties.put("step", step + "%");
        } catch (JSONException e) {
            // Ignored
        }
        logEvent("budget_useDataBoost", eventProperties);
    }

    /**
     * Logs Streaks view.
     */
    public static void logStreaksView() {
        logEvent("streaks_view", null);
    }

    /**
     * Logs Settings view.
     */
    public static void logSettingsView() {
        logEvent("settings_view", null);
    }

    /**
     * Logs Data Plan edit (in Settings) click.
     */
    public static void logSettingsDataPlanEdit() {
        logEvent("settings_dataPlanEdit", null);
    }

    /**
     * Logs Billing Start edit (in Settings) click.
     */
    public static void logSettingsBillingStartEdit() {
        logEvent("settings_billingStartEdit", null);
    }

    /**
     * Logs Usage Adjustment edit (in Settings) click.
     */
    public static void logSettingsUsageAdjustmentEdit() {
        logEvent("settings_usageAdjustmentEdit", null);
    }

    /**
     * Logs "About" view.
     */
    public static void logSettingsAboutView() {
        logEvent("settings_aboutView", null);
    }

    /**
     * Logs a notification setting change.
     */
    public static void logNotificationsEdit(final String action, final boolean isVisibilityOn) {
        JSONObject eventProperties = new JSONObject();
        try {
            // The flag is appended as text: action "daily" with true gives "daily on". A null
            // action gives "null on".
            eventProperties.put("action", action + (isVisibilityOn ? " on" : " off"));
        } catch (JSONException e) {
            // Ignored
        }
        logEvent("notifications_edit", eventProperties);
    }

    /**
     * Logs Push received.
     */
    public static void logPushReceived(final String pushTitle) {
        JSONObject eventProperties = new JSONObject();
        try {
            // A null title removes the key, so the event is logged with no title.
            eventProperties.put("title", pushTitle);
        } catch (JSONException e) {
            // Ignored
        }
        logEvent("push_received", eventProperties);
    }

    /**
     * Logs Push opened.
     */
    public static void logPushOpened(final String pushTitle) {
        JSONObject eventProperties = new JSONObject();
        try {
            // Same rule as logPushReceived: a null title leaves the properties empty.
            eventProperties.put("title", pushTitle);
        } catch (JSONException e) {
            // Ignored
        }
        logEvent("push_open", eventProperties);
    }
}
