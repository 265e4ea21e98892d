package com.fenlazo.databoost.screen.setup.usageadjustment;

import com.fenlazo.databoost.base.AppView;

/**
 * Screen that shows a stored usage adjustment and ends the setup.
 */
public interface UsageAdjustmentView extends AppView {

    void showUsageAdjustment(String usageAdjustment, String unit);

    void finishSetup();
}
