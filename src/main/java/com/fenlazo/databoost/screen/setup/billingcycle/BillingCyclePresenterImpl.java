/*
 * Validates, stores and restores the day of the month the billing cycle starts, using a
 * PreferenceStore. The day lives under START_OF_BILLING_CYCLE, and FIRST_RUN_SET_BILLING_CYCLE
 * marks that it was set. loadBillingDay shows the day only once that flag is true. A successful
 * save writes both keys, logs the day and moves the attached view on to usage adjustment with
 * animation.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

import com.fenlazo.databoost.base.BasePresenter;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

public final class BillingCyclePresenterImpl extends BasePresenter<BillingCycleView> implements BillingCyclePresenter {

    private PreferenceStore preferences;

    public BillingCyclePresenterImpl(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void loadBillingDay() {
        if (isViewAttached()) {
            // Without the flag the default of 1 is never shown, so the view is left untouched on a
            // first visit.
            boolean isFirstRunSetup = preferences.readBoolean("FIRST_RUN_SET_BILLING_CYCLE", false);
            if (isFirstRunSetup) {
                int billingDay = preferences.readInt("START_OF_BILLING_CYCLE", 1);
                getView().showBillingDay(String.valueOf(billingDay));
            }
        }
    }

    @Override
    public void saveBillingDay(String value) {
        // Invalid text such as "0", "32" or "abc" is dropped silently, with nothing written,
        // logged or navigated.
        if (isValidBillingDay(value)) {
            try {
                int billingDay = Integer.parseInt(value);

                preferences.writeInt("START_OF_BILLING_CYCLE", billingDay);
                preferences.writeBoolean("FIRST_RUN_SET_BILLING_CYCLE", true);

                AmplitudeEvents.logBillingStart(billingDay);

                if (isViewAttached()) {
                    getView().openUsageAdjustment(true);
                }
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @Override
    public boolean isValidBillingDay(String value) {
        boolean valid = false;

        try {
            int billingDay = Integer.parseInt(value);

            // Only whole numbers 1 through 31 pass: "15" is true, while "0" and "32" are false.
            // Null, empty, "1.5" or " 5" make parseInt throw, so they also give false.
            valid = billingDay >= 1 && billingDay <= 31;
        } catch (NumberFormatException ignored) {

        }

        return valid;
    }
}
