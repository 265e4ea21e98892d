/*
 * Declares what an activity-level component offers: filling the injectable fields of a presenter
 * module and the splash activity, and handing out three setup-screen presenters.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenter;
import com.fenlazo.databoost.screen.setup.plan.PlanPresenter;
import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenter;
import com.fenlazo.databoost.screen.splash.SplashActivity;

public interface ActivityComponent {

    void inject(ActivityPresenterModule presenterModule);

    void inject(SplashActivity splashActivity);

    PlanPresenter getPlanPresenter();

    BillingCyclePresenter getBillingCyclePresenter();

    UsageAdjustmentPresenter getUsageAdjustmentPresenter();

}
