/*
 * Setup screen where the user enters their monthly data plan amount. Each text change asks the
 * PlanPresenter whether the amount is valid and enables the next button to match. Next or the
 * keyboard's done action sends the text to the presenter, which saves it and calls initComponent
 * to open the billing cycle setup screen. On creation the presenter may restore a previously saved
 * amount into the input.
 */
package com.fenlazo.databoost.screen.setup.plan;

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
import com.fenlazo.databoost.screen.setup.billingcycle.SetupBillingCycleActivity;
import com.fenlazo.databoost.util.DecimalInputFilter;
import com.fenlazo.databoost.util.DoubleRangeInputFilter;
import com.fenlazo.databoost.util.EditTextUtils;
import com.fenlazo.databoost.util.ToolbarUtils;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

public class SetupPlanActivity extends BaseActivity implements PlanView {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.data_plan_input)
    protected EditText dataPlanInput;

    @BindView(R.id.next_button)
    protected Button nextButton;

    @Override
    public final MvpPresenter createPresenter() {
        // The presenter comes from the activity's dependency component, and later calls cast it to
        // PlanPresenter.
        return getActivityComponent().getPlanPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_plan);

        // Slide exit transitions exist only from Lollipop on, so older devices keep the default
        // window exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
        }

        ToolbarUtils.configureBackNavigation(this, toolbar);

        // Both filters run on each edit in this order and replace any filters set on the field
        // before. DecimalInputFilter is given 3 and 2 as its two arguments.
        dataPlanInput.setFilters(new InputFilter[] {
                new DoubleRangeInputFilter(),
                new DecimalInputFilter(3, 2)
        });

        // Save when the keyboard's done action is pressed
        dataPlanInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveDataPlan();
                }
                // Returning false leaves the action to the keyboard's default handling. The button
                // state is not checked here, so the presenter's validation is what rejects invalid
                // text.
                return false;
            }
        });

        // The button is disabled before loading. If loadDataPlan restores an amount, setting the
        // text fires the text watcher, which re-enables the button for a valid value. Swapping the
        // order would leave it disabled.
        nextButton.setEnabled(false);

        ((PlanPresenter) getPresenter()).loadDataPlan();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AmplitudeEvents.logDataPlanView();
    }

    @OnTextChanged(value = R.id.data_plan_input,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void checkIfValidInput() {
        // For example, "2.5" enables the button, while "" or "0" disables it.
        nextButton.setEnabled(((PlanPresenter) getPresenter())
                .isValidDataPlan(dataPlanInput.getText().toString()));
    }

    @OnClick(R.id.help_button)
    protected void showHelpOverlay() {
        AmplitudeEvents.logDataPlanHelp();

        FragmentManager fm = getSupportFragmentManager();
        MessageDialog dialog = MessageDialog.newInstance(R.string.setup_plan_help_title, R.string.setup_plan_help_message);
        dialog.show(fm, "help_dialog");
    }

    @OnClick(R.id.next_button)
    protected void saveDataPlan() {
        AmplitudeEvents.logDataPlanEdit();

        ((PlanPresenter) getPresenter()).saveDataPlan(dataPlanInput.getText().toString());
    }

    @Override
    public void initComponent() {
        Intent intent = new Intent(this, SetupBillingCycleActivity.class);

        // Unlike the billing step, this always animates when the platform supports scene
        // transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void showDataPlan(String dataPlan) {
        dataPlanInput.setText(dataPlan);
        // The caret goes after the restored amount so typing continues from the end.
        EditTextUtils.moveCursorToEnd(dataPlanInput);
    }
}
