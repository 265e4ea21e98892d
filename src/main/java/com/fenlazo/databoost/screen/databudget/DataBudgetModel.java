package com.fenlazo.databoost.screen.databudget;

import com.fenlazo.databoost.base.PresenterHolder;

/**
 * Loads the budget values from the store and hands each one to the presenter it holds.
 */
public interface DataBudgetModel extends PresenterHolder<DataBudgetPresenter> {

    void loadRealDataUsage();

    void loadOnboardingFlags();

    void dismissWelcome();

    void dismissBoostOnboarding();

    void loadBoostsRemaining();

    void loadDataReserve();

    void loadCurrentDailyReserve();

    void loadDailyLimit();

    void loadLastDayUsage();

    void loadMonthlyPlan();

    void loadBillingCycleStart();
}
