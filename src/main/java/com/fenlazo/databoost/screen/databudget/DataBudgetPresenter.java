package com.fenlazo.databoost.screen.databudget;

import com.fenlazo.databoost.base.AppPresenter;

/**
 * Each setter stores its value and re-renders. Values arrive one by one from the model, so renders
 * run on partial data.
 */
public interface DataBudgetPresenter extends AppPresenter<DataBudgetView> {
    /**
     * Sets {@code filterType} and renders budget.
     */
    void setFilterType(String filterType);

    /**
     * Sets daily data limit and renders budget.
     */
    void setDailyLimit(long dailyLimit);

    /**
     * Sets start of billing cycle and renders budget.
     */
    void setBillingCycleStart(int startOfBillingCycle);

    /**
     * Sets the boost active boolean
     */
    void setBoostActive(boolean isBoostActive);

    /**
     * Sets the boost pending boolean
     */
    void setBoostPending(boolean isBoostPending);

    /**
     * Sets data usage and triggers budget rendering.
     */
    void setDataUsage(long dataUsage);

    /**
     * Sets the number of boosts remaining
     */
    void setBoostCount(int boostCount);

    /**
     * Sets the real monthly data usage
     */
    void setMonthlyUsage(long monthlyUsage);

    /**
     * Adds the data reserve and triggers the budget rendering
     */
    void addDataReserve();

    /**
     * Sets the monthly limit for the user's plan
     */
    void setMonthlyLimit(long monthlyLimit);

    /**
     * Sets the current daily data reserve and triggers the budget rendering
     */
    void setDailyReserve(long reserve);

    /**
     * Renders the filter and reserve state first, then loads every model value.
     */
    void refreshAll();
    /**
     * Loads every model value without an initial render.
     */
    void refreshOnResume();
}
