package com.fenlazo.databoost.screen.databudget;

import com.fenlazo.databoost.base.AppView;

/**
 * Screen side of the budget presenter. notifyBudgetChanged is called only for the daily view
 * outside onboarding. The scheduled dialogs must be cancellable by the view.
 */
public interface DataBudgetView extends AppView {
    /**
     * Changes selected filter type.
     */
    void setFilterType(String filterType);

    /**
     * Shows remaining data budget.
     */
    void showRemainingBudget(int percent);

    /**
     * Sets data reserve visibility.
     */
    void setDataReserveVisible(boolean setVisible);

    /**
     * Notifies about initial data budget calculation.
     */
    void notifyBudgetChanged(int percent);

    /**
     * Shows remaining data boosts.
     */
    void showRemainingBoosts(int boostsRemaining);

    /**
     * Schedules the welcome dialog after a short delay.
     */
    void scheduleBudgetRefresh();

    /**
     * Schedules the boost dialog after a short delay.
     */
    void scheduleDailyRefresh();
}
