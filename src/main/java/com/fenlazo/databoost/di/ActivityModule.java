/*
 * Holds the activity passed in and supplies static methods that each build a new setup presenter
 * around the given preference store; the presenter factories call these on demand.
 */
package com.fenlazo.databoost.di;

import android.app.Activity;

import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenter;
import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenterImpl;
import com.fenlazo.databoost.screen.setup.plan.PlanPresenter;
import com.fenlazo.databoost.screen.setup.plan.PlanPresenterImpl;
import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenter;
import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenterImpl;
import com.fenlazo.databoost.util.PreferenceStore;

public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh PlanPresenterImpl per call; reuse comes only from the DoubleCheck wrapper in
     * ActivityComponentBuilder.
     */
    static PlanPresenter providePlanPresenter(PreferenceStore preferenceStore) {
        return new PlanPresenterImpl(preferenceStore);
    }

    static BillingCyclePresenter provideBillingCyclePresenter(PreferenceStore preferenceStore) {
        return new BillingCyclePresenterImpl(preferenceStore);
    }

    static UsageAdjustmentPresenter provideUsageAdjustmentPresenter(
            PreferenceStore preferenceStore) {
        return new UsageAdjustmentPresenterImpl(preferenceStore);
    }
}
