package com.fenlazo.databoost.screen.databudget;

import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.base.BasePresenter;

public final class DataBudgetPresenterImpl extends BasePresenter<DataBudgetView> implements DataBudgetPresenter {
    private DataBudgetModel model;

    /**
     * The -1 values mean "not loaded yet". The percent is shown only once all five are loaded.
     */
    private String filterType;
    // Data usage of the last day
    private long dataUsage = -1;
    // Monthly usage (real)
    private long monthlyUsage = -1;
    // Remaining boosts
    private int boostCount = 0;
    // Total daily reserves used so far
    private long dailyReserve = 0;
    // Daily allowance
    private long dailyLimit = -1;
    // Monthly plan
    private long monthlyLimit = -1;
    // Start of the billing cycle
    private int billingCycleStart = -1;
    // Onboarding Boolean
    private boolean boostActive = false;

    /**
     * Instantiate view model with data model.
     */
    public DataBudgetPresenterImpl(DataBudgetModel model) {
        this.model = model;
    }

    // Full refresh
    @Override
    public void refreshAll() {
        // Rendering first shows the filter before any data arrives. Loading then re-renders once
        // per value.
        renderBudget();
        loadModel();
    }

    // Partial refresh
    @Override
    public void refreshOnResume() {
        loadModel();
    }

    @Override
    public void setBoostActive(boolean isBoostActive) {
        boostActive = isBoostActive;
        if (isViewAttached()) {
            if (boostActive) {
                // dismissWelcome calls back into setBoostActive(false), so the flag is already
                // false when the prompt is scheduled.
                model.dismissWelcome();
                // Schedule the welcome prompt
                getView().scheduleBudgetRefresh();
            }
        }
    }

    @Override
    public void setBoostPending(boolean isBoostPending) {
        // Writes the same flag as setBoostActive. loadOnboardingFlags calls this second, so the
        // boost-onboarding pref decides the final value.
        boostActive = isBoostPending;
    }

    @Override
    public void setFilterType(String filterType) {
        this.filterType = filterType;
        renderBudget();
    }

    @Override
    public void setBillingCycleStart(int billingCycleStart) {
        this.billingCycleStart = billingCycleStart;
        renderBudget();
    }

    @Override
    public void setDailyLimit(long dailyLimit) {
        this.dailyLimit = dailyLimit;
        renderBudget();
    }

    @Override
    public void setDataUsage(long dataUsage) {
        this.dataUsage = dataUsage;
        renderBudget();
    }

    @Override
    public void setMonthlyUsage(long monthlyUsage) {
        this.monthlyUsage = monthlyUsage;
        renderBudget();
    }

    @Override
    public void setMonthlyLimit(long monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
        renderBudget();
    }

    @Override
    public void setBoostCount(int boostCount) {
        // During onboarding one extra boost is shown. For example, 3 remaining shows 4.
        if (boostActive) {
            this.boostCount = boostCount+1;
        }
        else {
            this.boostCount = boostCount;
        }
        renderBudget();
    }

    @Override
    public void setDailyReserve(long reserve) {
        this.dailyReserve = reserve;
        renderBudget();
    }

    @Override
    public void addDataReserve() {
        // add the percentage value used
        AmplitudeEvents.logDataBoostUsed(computeBudgetPercent());

        // During onboarding a press only ends onboarding and shows the boost dialog. No reserve is
        // consumed.
        if (boostActive) {
            // Update the pref accordingly
            model.dismissBoostOnboarding();
            // Schedule the boost prompt
            if (isViewAttached()) {
                getView().scheduleDailyRefresh();
            }
        }
        else {
            model.loadDataReserve();
        }
    }

    /**
     * Request model to load onboarding flags, start of the billing cycle, last day usage,
     * monthly data usage, remaining boosts, daily reserve, daily data limit and monthly data plan.
     */
    private void loadModel() {
        // Onboarding flags load first, so the active flag is settled before setBoostCount adds its
        // extra boost.
        model.loadOnboardingFlags();
        model.loadBillingCycleStart();
        model.loadLastDayUsage();
        model.loadRealDataUsage();
        model.loadBoostsRemaining();
        model.loadCurrentDailyReserve();
        model.loadDailyLimit();
        model.loadMonthlyPlan();
    }

    /**
     * Let's render our view!
     */
    private void renderBudget() {
        // A missing or unknown filter type falls back to "Daily View"

        if (filterType == null || (!"Daily View".equals(filterType) &&
                !"Weekly View".equals(filterType) &&
                !"Monthly View".equals(filterType))) {
            // Fixing the filter here keeps computeBudgetPercent's switch working on a known value.
            filterType = "Daily View";
        }
        if (isViewAttached()) {
            // Show the date plan type
            getView().setFilterType(filterType);

            // Show data reserve block only in the "Daily View"
            getView().setDataReserveVisible("Daily View".equals(filterType) && boostCount > 0);

            // billingCycleStart is checked but is not used in the percent.
            if (     dailyLimit > -1 &&
                    monthlyLimit > -1 &&
                        dataUsage > -1 &&
                    monthlyUsage > -1 &&
            billingCycleStart >=  0) {

                // calculate budget based on filter type
                int percent = computeBudgetPercent();


                // Show percentage on the indicator
                getView().showRemainingBudget(percent);

                // The host hears about budget changes only for the daily view and outside
                // onboarding.
                if (!boostActive) {
                    if ("Daily View".equals(filterType)) {
                        getView().notifyBudgetChanged(percent);
                    }
                }
                getView().showRemainingBoosts(boostCount);
            }
        }
    }

    /**
     * Returns the remaining percent, from 0 to 3100. It is 0 when dailyLimit < 1 or monthlyLimit
     * is 0. Weekly uses the daily formula.
     */
    private int computeBudgetPercent() {
        int percent = 0;
        if (dailyLimit >= 1 && monthlyLimit != 0) {
            switch (filterType) {
                case "Monthly View":
                    // Monthly usage 3 of 10 gives ceil(30) = 30 used, so 70 remain.
                    percent = (int)Math.ceil((double)(monthlyUsage * 100) / monthlyLimit);
                    break;
                case "Daily View":
                default:
                    // Reserve is subtracted from usage. Usage 150, reserve 50 and limit 200 give
                    // 50 used, so 50 remain. Reserve above usage gives over 100.
                    percent = (int)Math.floor((double)((dataUsage - dailyReserve) * 100) / dailyLimit);
                    break;
            }

            // As the percent is used to indicate remaining budget
            percent = 100 - percent;

            // If the boost button is activated, 5% is taken off the shown percent
            if (boostActive) {
                // For example, 40 remaining shows as 35.
                percent -= 5;
            }

            // Limit the percentage to the range 0 to 3100
            if (percent <= 0) {
                percent = 0;
            }
            // Usage 0, reserve 3000 and limit 100 give -3000 used, which is 3100, the cap.
            if (percent >= 3100) {
                percent = 3100;
            }
        }
        return percent;
    }
}
