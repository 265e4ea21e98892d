package com.fenlazo.databoost.screen.databudget;

import android.content.Context;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.base.WeakPresenterHolder;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;

/**
 * Reads budget values from preferences and pushes each one into the presenter. Every setter it
 * calls re-renders the budget.
 */
public final class DataBudgetModelImpl extends WeakPresenterHolder<DataBudgetPresenter> implements DataBudgetModel {
    private PreferenceStore preferenceStore;

    public DataBudgetModelImpl(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void loadRealDataUsage() {
        // Real usage this month
        long monthlyUsage = preferenceStore.readLong("REAL_DATA_USAGE");
        getPresenter().setMonthlyUsage(monthlyUsage);
    }

    @Override
    public void loadOnboardingFlags() {
        // Send out the boolean flags
        getPresenter().setBoostActive(preferenceStore.readBoolean("FIRST_RUN_ON_BOARDING_WELCOME", true));
        getPresenter().setBoostPending(preferenceStore.readBoolean("FIRST_RUN_ON_BOARDING_BOOST", true));
    }

    @Override
    public void dismissWelcome() {
        // Persisted before notifying, so the welcome shows only once across launches.
        preferenceStore.writeBoolean("FIRST_RUN_ON_BOARDING_WELCOME", false);
        // Pass to presenter
        getPresenter().setBoostActive(false);
    }

    @Override
    public void dismissBoostOnboarding() {
        preferenceStore.writeBoolean("FIRST_RUN_ON_BOARDING_BOOST", false);
        // Both presenter setters write the same active flag, so it ends false.
        getPresenter().setBoostActive(false);
        getPresenter().setBoostPending(false);
    }

    @Override
    public void loadBoostsRemaining() {
        Context context = DataBoostApplication.getAppContext();
        // Calculate how many boosts are remaining
        int remainingBoosts = DataBudgetCalculator.getReserveDays(context);
        // Pass to presenter
        getPresenter().setBoostCount(remainingBoosts);
    }

    @Override
    public void loadDataReserve() {
        Context context = DataBoostApplication.getAppContext();
        PreferenceStore preferenceStore = DataBoostApplication.getStorage();
        // Update the reserve calculations
        long dataReserveRemaining = preferenceStore.readLong("DATA_RESERVE");
        long chunkSize = DataBudgetCalculator.getReserveChunkSize(context);
        // A chunk is drawn only when a full chunk remains. For example, reserve 300 and chunk 100
        // give reserve 200 and daily reserve +100. Reserve 50 changes nothing.
        if (dataReserveRemaining >= chunkSize) {
            // Substract
            long remaining = preferenceStore.readLong("DATA_RESERVE") - chunkSize;
            // No negatives
            if (remaining<=0) {
                remaining = 0;
            }
            // Set the remaining value
            preferenceStore.writeLong("DATA_RESERVE", remaining);
            // Add to daily reserve
            long dailyReserveUsed = preferenceStore.readLong("CURRENT_DAILY_RESERVE") + chunkSize;
            preferenceStore.writeLong("CURRENT_DAILY_RESERVE", dailyReserveUsed);
        }
        // Read it out
        getPresenter().setDailyReserve(this.preferenceStore.readLong("CURRENT_DAILY_RESERVE"));
        // The boost count is recomputed after the reserve changes.
        getPresenter().setBoostCount(DataBudgetCalculator.getReserveDays(context));
    }

    @Override
    public void loadCurrentDailyReserve() {
        // Load the daily reserve limit
        long reserve = preferenceStore.readLong("CURRENT_DAILY_RESERVE");
        // Pass to the presenter
        getPresenter().setDailyReserve(reserve);
    }

    @Override
    public void loadDailyLimit() {
        Context context = DataBoostApplication.getAppContext();
        // Calculate the daily limit
        long dailyDataAllowance = DataBudgetCalculator.getDailyDataAllowance(context);
        // Pass to presenter
        getPresenter().setDailyLimit(dailyDataAllowance);
    }

    @Override
    public void loadLastDayUsage() {
        // Data usage of the last day
        long yesterdayDataUsage = preferenceStore.readLong("LAST_DAY_DATA_USAGE");
        // Pass to presenter
        getPresenter().setDataUsage(yesterdayDataUsage);
    }

    @Override
    public void loadMonthlyPlan() {
        // Monthly plan, converted from gigabytes to bytes
        long monthlyDataPlan = (long)Math.floor(preferenceStore.readDouble("MONTHLY_DATA_PLAN") * 1.073741824E09);
        // Pass to presenter
        getPresenter().setMonthlyLimit(monthlyDataPlan);
    }

    @Override
    public void loadBillingCycleStart() {
        // Start of the billing cycle
        int billingCycleStart = preferenceStore.readInt("START_OF_BILLING_CYCLE", 1);
        // Pass to presenter
        getPresenter().setBillingCycleStart(billingCycleStart);
    }
}
