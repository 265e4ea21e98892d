/*
 * Validates, stores and restores the monthly data plan amount through a PreferenceStore.
 * loadDataPlan formats the stored MONTHLY_DATA_PLAN value for the view. saveDataPlan stores a
 * valid amount via setMonthlyDataPlan, logs it and tells the attached view to proceed through
 * initComponent.
 */
package com.fenlazo.databoost.screen.setup.plan;

import com.fenlazo.databoost.base.BasePresenter;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

public final class PlanPresenterImpl extends BasePresenter<PlanView> implements PlanPresenter {

    private PreferenceStore preferences;

    public PlanPresenterImpl(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void loadDataPlan() {
        // The value is read before the view check, and a stored 0 is treated as not set, so
        // nothing is shown.
        double dataPlan = preferences.readDouble("MONTHLY_DATA_PLAN");
        if (isViewAttached() && dataPlan != 0) {
            // Whole numbers are shown without a decimal part
            String dataPlanString;
            // For example, 5.0 shows as "5" and 2.5 shows as "2.5".
            if (dataPlan % 1 == 0) {
                dataPlanString = String.valueOf((int) dataPlan);
            } else {
                dataPlanString = String.valueOf(dataPlan);
            }

            getView().showDataPlan(dataPlanString);
        }
    }

    @Override
    public void saveDataPlan(String value) {
        // Out-of-range or unparsable text is ignored, with nothing stored, logged or navigated.
        if (isValidDataPlan(value)) {
            try {
                double dataPlan = Double.parseDouble(value);

                preferences.setMonthlyDataPlan(dataPlan);

                AmplitudeEvents.logMonthlyDataLimit(dataPlan);

                if (isViewAttached()) {
                    getView().initComponent();
                }
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @Override
    public boolean isValidDataPlan(String value) {
        boolean valid = false;

        try {
            double dataPlan = Double.parseDouble(value);

            // Accepts 0.1 through 100 inclusive: "0.1" and "100" are true, while "0.05", "100.5"
            // and unparsable text are false.
            valid = dataPlan >= 0.1 && dataPlan <= 100;
        } catch (NumberFormatException ignored) {

        }

        return valid;
    }
}
