/*
 * View contract the plan presenter drives: showing a stored amount and proceeding to the next
 * step.
 */
package com.fenlazo.databoost.screen.setup.plan;

import com.fenlazo.databoost.base.AppView;

public interface PlanView extends AppView {

    void initComponent();

    void showDataPlan(String dataPlan);
}
