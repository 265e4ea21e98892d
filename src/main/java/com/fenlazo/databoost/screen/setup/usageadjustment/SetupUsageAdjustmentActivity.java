package com.fenlazo.databoost.screen.setup.usageadjustment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.dialogs.MessageDialog;
import com.fenlazo.databoost.screen.getstartedsettings.GetStartedSettingsActivity;
import com.fenlazo.databoost.util.DecimalInputFilter;
import com.fenlazo.databoost.util.EditTextUtils;
import com.fenlazo.databoost.util.ToolbarUtils;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

/**
 * Last setup step, for the data used so far in this billing cycle, in MB or GB. A valid save or a
 * skip ends the setup and opens the main screen.
 */
public class SetupUsageAdjustmentActivity extends BaseActivity implements UsageAdjustmentView {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.usage_adjustment_input)
    protected EditText usageAdjustmentInput;

    @BindView(R.id.unit_group)
    protected RadioGroup unitGroup;

    @BindView(R.id.next_button)
    protected Button nextButton;

    @Override
    public final MvpPresenter createPresenter() {
        return getActivityComponent().getUsageAdjustmentPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_usage_adjustment);

        ToolbarUtils.configureBackNavigation(this, toolbar);

        // Up to three digits before the point, as DataSizeFormatter switches to GB at 1000 MB.
        usageAdjustmentInput.setFilters(new InputFilter[] {
                new DecimalInputFilter(3, 2)
        });

        // Save when the keyboard's done action is pressed
        usageAdjustmentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The presenter validates the text again before saving.
                    saveUsageAdjustment();
                }
                return false;
            }
        });

        // Disabled before loading so that the watcher, fired by showUsageAdjustment, decides the
        // state.
        nextButton.setEnabled(false);

        ((UsageAdjustmentPresenter) getPresenter()).loadUsageAdjustment();

        // Set after loading, so only a unit the user picks is logged.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AmplitudeEvents.logUsageAdjustmentUnit(getSelectedUnit());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        AmplitudeEvents.logUsageAdjustmentView();
    }

    /**
     * Runs on every text change, including text set by showUsageAdjustment.
     */
    @OnTextChanged(value = R.id.usage_adjustment_input,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void checkIfValidInput() {
        nextButton.setEnabled(((UsageAdjustmentPresenter) getPresenter())
                .isValidUsageAdjustment(usageAdjustmentInput.getText().toString()));
    }

    @OnClick(R.id.help_button)
    protected void showHelpOverlay() {
        AmplitudeEvents.logUsageAdjustmentHelp();

        FragmentManager fm = getSupportFragmentManager();
        MessageDialog dialog = MessageDialog.newInstance(R.string.setup_usage_adjustment_help_title, R.string.setup_usage_adjustment_help_message);
        dialog.show(fm, "help_dialog");
    }

    @OnClick(R.id.skip_button)
    protected void skipFlow() {
        AmplitudeEvents.logUsageAdjustmentSkip();

        // Skipping ends the setup without storing a usage.
        finishSetup();
    }

    @OnClick(R.id.next_button)
    protected void saveUsageAdjustment() {
        AmplitudeEvents.logUsageAdjustmentEdit();

        ((UsageAdjustmentPresenter) getPresenter()).saveUsageAdjustment(
                usageAdjustmentInput.getText().toString(), getSelectedUnit());
    }

    @Override
    public void finishSetup() {
        GetStartedSettingsActivity.finishSetup(this, storage);
    }

    @Override
    public void showUsageAdjustment(String usageAdjustment, String unit) {
        unitGroup.check(UsageAdjustmentPresenter.UNIT_GB.equals(unit) ? R.id.unit_gb : R.id.unit_mb);
        usageAdjustmentInput.setText(usageAdjustment);
        // The cursor is placed after the loaded value so that typing appends to it.
        EditTextUtils.moveCursorToEnd(usageAdjustmentInput);
    }

    private String getSelectedUnit() {
        return unitGroup.getCheckedRadioButtonId() == R.id.unit_gb
                ? UsageAdjustmentPresenter.UNIT_GB : UsageAdjustmentPresenter.UNIT_MB;
    }
}
