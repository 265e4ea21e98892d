package com.fenlazo.databoost.screen.setup.usageadjustment;

import com.fenlazo.databoost.base.AppPresenter;

/**
 * Loads, validates and saves the data used so far in the current billing cycle.
 */
public interface UsageAdjustmentPresenter extends AppPresenter<UsageAdjustmentView> {

    /**
     * The units the amount can be entered in, stored under FIRST_RUN_SET_ADJUSTMENT_UNIT.
     */
    String UNIT_MB = "MB";

    String UNIT_GB = "GB";

    void saveUsageAdjustment(String usageAdjustment, String unit);

    boolean isValidUsageAdjustment(String usageAdjustment);

    void loadUsageAdjustment();
}
