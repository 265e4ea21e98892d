/*
 * Contract for validating, saving and restoring the billing-cycle start day, passed as raw input
 * text.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

import com.fenlazo.databoost.base.AppPresenter;

public interface BillingCyclePresenter extends AppPresenter<BillingCycleView> {

    void saveBillingDay(String billingDay);

    boolean isValidBillingDay(String billingDay);

    void loadBillingDay();
}
