/*
 * View contract the billing-cycle presenter drives: showing a stored day and moving on to the
 * usage adjustment step, animated or not.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

import com.fenlazo.databoost.base.AppView;

public interface BillingCycleView extends AppView {

    void showBillingDay(String billingDay);

    void openUsageAdjustment(boolean animate);
}
