package com.fenlazo.databoost.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.TrafficStats;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.util.EditTextUtils;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.util.TrafficStatsSupport;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

/**
 * Static builders for the settings and onboarding dialogs. Input is saved to PreferenceStore
 * before callback.onConfirm() runs, so the callback sees the new values.
 */
public class DialogHelper {

    /**
     * Called after the dialog's confirm button action has completed
     */
    public interface Callback {
        void onConfirm();
    }

    /**
     * Allows the user to set the amount of data this subscriber will have to spend each month
     *
     * @param activity The parent activity - the one you want to be visually in front of the dialog
     * @return showing dialog
     */
    public static AlertDialog showDataPlanDialog(final Activity activity, final Callback callback) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_edittext, null);

        final EditText input = (EditText) layout.findViewById(R.id.dialog_input);
        TextView hint = (TextView) layout.findViewById(R.id.dialog_hint);

        hint.setText(R.string.dialog_gb_hint);

        final PreferenceStore prefs =
                DataBoostApplication.getStorage();

        double monthlyQuota = prefs.readDouble("MONTHLY_DATA_PLAN");

        //display only integer if we are setting quota from a round integer gb amount
        String currentTextSetting =
                (monthlyQuota % 1 == 0) ? String.valueOf((int)monthlyQuota) : String.valueOf(monthlyQuota);

        //if the monthly quota was never set and is only a placeholder
        //clear the field
        if ("0".equals(currentTextSetting)) {
            // An unset quota reads as 0.0. The integer branch turns that into "0", so it matches
            // here. 5.0 would show as "5", and 2.5 as "2.5".
            currentTextSetting = "";
        }

        fillInput(input, currentTextSetting);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_data_plan)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.dialog_update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double quota;
                        String text = input.getText().toString();

                        //default to 0 if it's empty string
                        text = text.isEmpty() ? "0" : text;

                        // Empty input becomes "0" and then falls under the 0.1 floor, so nothing
                        // is saved. Text that fails isDecimal, such as "1,5" or "-2", is ignored
                        // as well. In both cases onConfirm is not called.
                        if (isDecimal(text)) {

                            quota = Double.parseDouble(text);

                            //if < 0.1 don't do anything!
                            if (quota < 0.1) {
                                // Leaves the stored quota unchanged and skips onConfirm and the
                                // analytics event too.
                                return;
                            }

                            // Saved before logging and before the callback.
                            prefs.setMonthlyDataPlan(quota);
                            AmplitudeEvents.logMonthlyDataLimit(quota);

                            callback.onConfirm();
                        }
                    }
                });

        AlertDialog downloadDialog = builder.create();

        Window dialogWindow = downloadDialog.getWindow();
        // Asks for the keyboard to show as soon as the dialog opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        downloadDialog.show();
        return downloadDialog;
    }

    /**
     * Sets the day of the month on which your data allowance refreshes
     *
     * @param activity The parent activity - the one you want to be visually in front of the dialog
     * @return showing dialog
     */
    public static AlertDialog showBillingCycleDialog(final Activity activity,
                                             final Callback callback) {
        final PreferenceStore prefs =
                DataBoostApplication.getStorage();

        int currentIndex = prefs.readInt("START_OF_BILLING_CYCLE", 1);
        // The stored value is a 1-based day, while list positions are 0-based: day 15 selects
        // index 14. The default of 1 selects index 0, and a stored 0 also stays at index 0.
        currentIndex = currentIndex > 0 ? currentIndex - 1 : currentIndex;

        final CharSequence[] list = new CharSequence[31];

        for (int i = 0; i < 31; i++) {
            list[i] = String.valueOf(i + 1);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_start_billing_cycle)
                .setSingleChoiceItems(list, currentIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative position is clamped to 0, which saves day 1.
                        int selected = which < 0 ? 0 : which;

                        // Converts back to a 1-based day for storage: index 14 is saved as 15.
                        int selectedDay = selected + 1;
                        prefs.writeInt("START_OF_BILLING_CYCLE", selectedDay);
                        AmplitudeEvents.logBillingStart(selectedDay);

                        //assume selection always works, dismiss dialog
                        dialog.dismiss();
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        AlertDialog confirmDialog = builder.show();

        return confirmDialog;
    }

    /**
     * Show a Dialog that shows the number of mb used over this billing cycle so far, and lets
     * the user adjust it up)
     *
     * @param activity The parent activity - the one you want to be visually in front of the dialog
     * @return showing dialog
     */
    public static AlertDialog showCurrentUsageDialog(final Activity activity,
                                             final Callback callback) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_edittext, null);

        final EditText input = (EditText) layout.findViewById(R.id.dialog_input);
        TextView hint = (TextView) layout.findViewById(R.id.dialog_hint);

        hint.setText(R.string.dialog_mb_hint);

        final PreferenceStore prefs =
                DataBoostApplication.getStorage();

        // Stays 0 when TrafficStats is unsupported. The field then shows "0", and no baseline is
        // written.
        long mobileDataNow = recordMobileDataBaseline(prefs);

        final long dataUsed = mobileDataNow;
        // Bytes to whole MB by integer division: 5,767,168 bytes shows as "5".
        fillInput(input, String.valueOf(dataUsed / (1024 * 1024)));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_current_usage)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.dialog_update_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();

                        if (isInteger(value) && value.length() <= 12) {
                            // MB back to bytes: "5" is stored as 5,242,880. The event logs the MB
                            // figure, not the byte count.
                            long dataUsed = Long.parseLong(value) * (1024 * 1024);
                            prefs.writeLong("REAL_DATA_USAGE", dataUsed);
                            AmplitudeEvents.logUsageAdjustmentCount(Long.parseLong(value));
                        } else {
                            //empty string - chose to reset dialog, set to 0 and keep going
                            if (value.isEmpty()) {
                                // Only an empty field resets the stored usage to 0. Other
                                // non-integer text, or over 12 digits, leaves it unchanged.
                                prefs.writeLong("REAL_DATA_USAGE", 0);
                                AmplitudeEvents.logUsageAdjustmentCount(0);
                            }
                        }

                        // Runs on every click, including when the input was rejected and nothing
                        // was saved.
                        callback.onConfirm();
                    }
                });

        AlertDialog dataUsedConfirmDialog = builder.create();

        Window dialogWindow = dataUsedConfirmDialog.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dataUsedConfirmDialog.show();
        return dataUsedConfirmDialog;
    }

    /**
     * Records the mobile traffic counter as LAST_POLLED_DATA_USAGE, so that polling adds only the
     * traffic after a usage entry, and returns it. The usage dialog records it as it opens, the
     * usage setup step as it stores a usage.
     */
    public static long recordMobileDataBaseline(PreferenceStore prefs) {
        long mobileDataNow = 0;
        if (TrafficStatsSupport.isTrafficStatsSupported()) {
            mobileDataNow = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
            // The baseline is recorded only when TrafficStats is supported, at the moment the
            // dialog opens.
            prefs.writeLong("LAST_POLLED_DATA_USAGE", mobileDataNow);
        }
        return mobileDataNow;
    }

    /**
     * Show the on-boarding welcome Dialog
     *
     * @param context The parent context - the one you want to be visually in front of the dialog
     * @return showing dialog
     */
    public static AlertDialog showWelcomeDialog(final Context context, final Callback callback) {
        final PreferenceStore prefs =
                DataBoostApplication.getStorage();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title_on_boarding_welcome))
                .setMessage(context.getString(R.string.dialog_message_on_boarding_welcome))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_confirm_button_on_boarding_welcome),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is written only when the confirm button is pressed.
                                prefs.writeBoolean("FIRST_RUN_ON_BOARDING_WELCOME", false);
                                callback.onConfirm();
                            }
                        });

        final AlertDialog onBoardingWelcomeDialog = builder.show();
        return onBoardingWelcomeDialog;
    }

    /**
     * Show a Dialog that with instructions on how to use DataBoost
     *
     * @param context The parent activity - the one you want to be visually in front of the dialog
     * @return showing dialog
     */
    public static AlertDialog showBoostDialog(final Context context, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title_on_boarding_boost))
                .setMessage(context.getString(R.string.dialog_message_on_boarding_boost))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_confirm_button_on_boarding),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onConfirm();
                            }
                        });

        final AlertDialog onBoardingDialog = builder.show();
        return onBoardingDialog;
    }

    /**
     * Checks if the input string is a decimal (int or double)
     * @param input Text to check
     * @return true if the text is a non-negative decimal number
     */
    public static boolean isDecimal(String input) {
        // Digits with an optional fractional part. "3." and ".5" are rejected, and with no sign
        // allowed, so are negatives.
        return input.matches("\\d+(\\.\\d+)?");
    }

    /* Check if a string is an integer */
    public static boolean isInteger(String input) {
        // Digits only. Empty input, signs and decimals are rejected.
        return input.matches("\\d+");
    }

    /**
     * Sets the text and places the cursor after it, so typing appends to the prefilled value.
     */
    private static void fillInput(EditText input, String value) {
        input.setText(value);
        //move cursor to the end
        EditTextUtils.moveCursorToEnd(input);
    }
}
