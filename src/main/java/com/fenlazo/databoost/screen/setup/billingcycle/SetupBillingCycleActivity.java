/*
 * Setup screen where the user enters the day of the month their billing cycle starts. Each text
 * change asks the BillingCyclePresenter whether the input is valid and enables the next button to
 * match. Next or the keyboard's done action hands the text to the presenter, which saves it and
 * calls back openUsageAdjustment. Skip reaches the same step without saving, and on creation the
 * presenter is asked to restore a saved day.
 */
package com.fenlazo.databoost.screen.setup.billingcycle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.transition.Slide;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.dialogs.MessageDialog;
import com.fenlazo.databoost.screen.setup.usageadjustment.SetupUsageAdjustmentActivity;
import com.fenlazo.databoost.util.EditTextUtils;
import com.fenlazo.databoost.util.IntRangeInputFilter;
import com.fenlazo.databoost.util.ToolbarUtils;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

public class SetupBillingCycleActivity extends BaseActivity implements BillingCycleView {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.billing_cycle_input)
    protected EditText billingDayInput;

    @BindView(R.id.next_button)
    protected Button nextButton;

    @Override
    public final MvpPresenter createPresenter() {
        // The presenter comes from the activity's dependency component, and later calls cast it to
        // BillingCyclePresenter.
        return getActivityComponent().getBillingCyclePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_billing_cycle);

        // Slide exit transitions exist only from Lollipop on, so older devices keep the default
        // window exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
        }

        ToolbarUtils.configureBackNavigation(this, toolbar);

        // setFilters replaces any filters the field already had, so IntRangeInputFilter is the
        // only one applied to edits.
        billingDayInput.setFilters(new InputFilter[]{
                new IntRangeInputFilter()
        });

        // Save when the keyboard's done action is pressed
        billingDayInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveStartOfCycle();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default done
                // handling still runs. The button's enabled state is not checked here; invalid
                // text is rejected by the presenter instead.
                return false;
            }
        });

        // The button is disabled before loading so an empty field cannot be submitted. If
        // loadBillingDay restores a day, setting the text fires the text watcher and re-enables
        // the button for a valid value. Swapping these two steps would leave a restored day behind
        // a disabled button.
        nextButton.setEnabled(false);

        ((BillingCyclePresenter) getPresenter()).loadBillingDay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AmplitudeEvents.logBillingStartView();
    }

    @OnTextChanged(value = R.id.billing_cycle_input,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void checkIfValidInput() {
        // This runs on every text change, including text set by showBillingDay. For example, "12"
        // enables the button, while "" or "0" disables it.
        nextButton.setEnabled(((BillingCyclePresenter) getPresenter())
                .isValidBillingDay(billingDayInput.getText().toString()));
    }

    @OnClick(R.id.help_button)
    protected void showHelpOverlay() {
        AmplitudeEvents.logBillingStartHelp();

        FragmentManager fm = getSupportFragmentManager();
        MessageDialog dialog = MessageDialog.newInstance(R.string.setup_billing_cycle_help_title, R.string.setup_billing_cycle_help_message);
        dialog.show(fm, "help_dialog");
    }

    @OnClick(R.id.skip_button)
    protected void skipFlow() {
        AmplitudeEvents.logBillingStartSkip();

        // Moves on without writing a day and without the scene animation.
        openUsageAdjustment(false);
    }

    @OnClick(R.id.next_button)
    protected void saveStartOfCycle() {
        AmplitudeEvents.logBillingStartEdit();

        ((BillingCyclePresenter) getPresenter()).saveBillingDay(billingDayInput.getText().toString());
    }

    @Override
    public void openUsageAdjustment(boolean animate) {
        Intent intent = new Intent(this, SetupUsageAdjustmentActivity.class);

        // Scene transition animations need Lollipop. Below it, or when animate is false, the next
        // activity starts plainly.
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void showBillingDay(String billingDay) {
        billingDayInput.setText(billingDay);
        // The caret goes after the restored digits so further typing appends.
        EditTextUtils.moveCursorToEnd(billingDayInput);
    }
}
