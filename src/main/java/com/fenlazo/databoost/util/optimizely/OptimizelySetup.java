/*
 * Starts Optimizely with the token from string resources, then copies the
 * REMAINING_BUDGET_PERCENTAGE live variable into the preference store as REMAINING_DATA_THRESHOLD.
 * An empty token stops init with IllegalArgumentException before the SDK starts.
 */
package com.fenlazo.databoost.util.optimizely;

import android.app.Application;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.util.PreferenceStore;
import com.optimizely.Optimizely;
import com.optimizely.Variable.LiveVariable;

/**
 * Utility class for initialising optimizely.
 */
public final class OptimizelySetup {
    /**
     * Created when the class loads, so it already exists when init reads it.
     */
    private static LiveVariable<Integer> remainingBudgetExperiment =
            Optimizely.integerForKey("REMAINING_BUDGET_PERCENTAGE");

    /**
     * Initialize Optimizely with the application's provided token.
     */
    public static void init(Application application) {
        // Initialize Optimizely.
        String token = application.getString(R.string.optimizely_token);
        if (token.isEmpty()) {
            throw new IllegalArgumentException(
                    "Optimizely seems to be enabled for the app except no valid token is configured! "
                    + "So fix this?");
        }

        /* Configure this instance of Optimizely. */
        Optimizely.m();
        Optimizely.e();
        Optimizely.startOptimizelyWithAPIToken(token, application);

        // A/B test REMAINING_BUDGET_PERCENTAGE.
        PreferenceStore settings = DataBoostApplication.getStorage();
        /* Set test values. */
        int percentageToNotify;
        if (remainingBudgetExperiment == null) {
            // Default
            percentageToNotify = 10;
        } else {
            percentageToNotify = remainingBudgetExperiment.get().intValue();
            // Out-of-range values are clamped to a valid percentage: 150 is stored as 100 and -5
            // as 0.
            if (percentageToNotify > 100) percentageToNotify = 100;
            else if (percentageToNotify < 0) percentageToNotify = 0;
        }

        // Write variable to preferences.
        settings.writeInt("REMAINING_DATA_THRESHOLD", percentageToNotify);
    }
}
