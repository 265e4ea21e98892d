package com.fenlazo.databoost.screen.setup.usageadjustment;

import com.fenlazo.databoost.base.BasePresenter;
import com.fenlazo.databoost.dialogs.DialogHelper;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

public final class UsageAdjustmentPresenterImpl extends BasePresenter<UsageAdjustmentView> implements UsageAdjustmentPresenter {

    /**
     * Bytes in one megabyte and in one gigabyte, as DataSizeFormatter and the usage dialogs count.
     */
    private static final long BYTES_PER_MB = 1024L * 1024L;
    private static final long BYTES_PER_GB = 1024L * 1024L * 1024L;

    private PreferenceStore preferences;

    public UsageAdjustmentPresenterImpl(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void loadUsageAdjustment() {
        if (isViewAttached()) {
            // The stored usage is shown only after an earlier save has set this flag, as for the
            // billing day.
            boolean isFirstRunSetup = preferences.readBoolean("FIRST_RUN_SET_ADJUSTMENT", false);
            if (isFirstRunSetup) {
                String unit = preferences.readString("FIRST_RUN_SET_ADJUSTMENT_UNIT");
                long usageBytes = preferences.readLong("REAL_DATA_USAGE");
                double usage = (double) usageBytes / (UNIT_GB.equals(unit) ? BYTES_PER_GB : BYTES_PER_MB);
                // Rounded to the two decimals the input accepts, so 1.5 GB is shown as "1.5".
                usage = Math.round(usage * 100) / 100.0;

                // Whole numbers are shown without a decimal part
                String usageString;
                if (usage % 1 == 0) {
                    usageString = String.valueOf((long) usage);
                } else {
                    usageString = String.valueOf(usage);
                }

                getView().showUsageAdjustment(usageString, unit);
            }
        }
    }

    @Override
    public void saveUsageAdjustment(String value, String unit) {
        if (isValidUsageAdjustment(value)) {
            try {
                double usage = Double.parseDouble(value);
                // The amount is stored in bytes, the unit REAL_DATA_USAGE is counted in.
                long usageBytes = (long) (usage * (UNIT_GB.equals(unit) ? BYTES_PER_GB : BYTES_PER_MB));

                // The usage and its unit are written before the flag, so a set flag always
                // follows a written usage.
                preferences.writeLong("REAL_DATA_USAGE", usageBytes);
                // Polling then adds only the traffic after this entry, not all since boot.
                DialogHelper.recordMobileDataBaseline(preferences);
                preferences.writeString("FIRST_RUN_SET_ADJUSTMENT_UNIT", unit);
                preferences.writeBoolean("FIRST_RUN_SET_ADJUSTMENT", true);

                // Logged in megabytes, as logUsageAdjustmentCount logs the usage dialogs' figure.
                AmplitudeEvents.logUsageAdjustmentAmount((double) usageBytes / BYTES_PER_MB);

                if (isViewAttached()) {
                    // The setup ends only after the usage is stored.
                    getView().finishSetup();
                }
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @Override
    public boolean isValidUsageAdjustment(String value) {
        boolean valid = false;

        try {
            double usage = Double.parseDouble(value);

            // Zero counts too, as in the usage dialogs: nothing may be used yet this cycle.
            valid = usage >= 0;
        } catch (NumberFormatException ignored) {

        }

        return valid;
    }
}
