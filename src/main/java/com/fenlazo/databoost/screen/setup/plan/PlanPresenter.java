/*
 * Contract for validating, saving and restoring the monthly data plan amount, passed as raw input
 * text.
 */
package com.fenlazo.databoost.screen.setup.plan;

import com.fenlazo.databoost.base.AppPresenter;

public interface PlanPresenter extends AppPresenter<PlanView> {
    void saveDataPlan(String dataPlanString);

    boolean isValidDataPlan(String dataPlanString);

    void loadDataPlan();
}
