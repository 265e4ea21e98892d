/*
 * Shows the remaining data budget as a percentage, an animated bar, a daily, weekly or monthly
 * filter and a data-reserve block, and hands user actions to DataBudgetPresenter. The presenter's
 * renderBudget calls back into the view methods here, and the model loads that feed it start from
 * onViewCreated (refreshAll), onStart and refresh (refreshOnResume). Delayed welcome and boost
 * dialogs go through one Handler and are cancelled in onPause. The host Context must implement
 * FragmentListener, which receives reserve taps and daily percent changes.
 */
package com.fenlazo.databoost.screen.databudget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.anim.PercentAnimation;
import com.fenlazo.databoost.base.BaseFragment;
import com.fenlazo.databoost.dialogs.DialogHelper;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.fenlazo.databoost.screen.main.Refreshable;

public class DataBudgetFragment extends BaseFragment<DataBudgetView, DataBudgetPresenter> implements DataBudgetView, Refreshable {
    @BindView(R.id.daily_filter) public TextView mDailyFilter;
    @BindView(R.id.weekly_filter) public TextView mWeeklyFilter;
    @BindView(R.id.monthly_filter) public TextView mMonthlyFilter;
    @BindView(R.id.remaining_budget_indicator) public TextView mRemainingBudgetIndicator;
    @BindView(R.id.remaining_budget_hint) public TextView mRemainingBudgetHint;
    @BindView(R.id.data_reserve_block) public View mDataReserveBlock;
    @BindView(R.id.remaining_budget_animated_background) public View mAnimatedBackground;
    @BindView(R.id.remaining_boosts_indicator) public TextView mRemainingBoostsIndicator;

    /**
     * Callbacks to the hosting component; onBudgetPercentChanged only fires for the Daily View
     * while no boost onboarding is active, as decided in the presenter's renderBudget.
     */
    public interface FragmentListener {
        void onAddDataReserve();

        void onBudgetPercentChanged(int percent);
    }

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that use it are only valid while the
     * fragment is attached.
     */
    private FragmentListener listener;

    public DataBudgetFragment() {
        // Required empty public constructor
    }

    @Override
    public DataBudgetPresenter createPresenter() {
        return fragmentComponent.getDataBudgetPresenter();
    }

    @Override
    public void setFilterType(String type) {
        // Only the three known type strings select a filter; any other value leaves all three
        // unselected and formats the hint with an empty type label.
        boolean daily=false, weekly=false, monthly = false;
        String boosttype = "";

        if ("Daily View".equals(type)) {
            daily = true;
            boosttype = getString(R.string.data_budget_remaining_type_daily);
        }
        else if ("Weekly View".equals(type)) {
            weekly = true;
            boosttype = getString(R.string.data_budget_remaining_type_weekly);
        }
        else if ("Monthly View".equals(type)) {
            monthly = true;
            boosttype = getString(R.string.data_budget_remaining_type_monthly);
        }

        mDailyFilter.setSelected(daily);
        mWeeklyFilter.setSelected(weekly);
        mMonthlyFilter.setSelected(monthly);
        mRemainingBudgetHint.setText(getString(R.string.data_budget_remaining_hint,boosttype));
    }

    @Override
    public void showRemainingBudget(int percent) {
        mRemainingBudgetIndicator.setText(getString(R.string.data_budget_remaining_indicator, percent));
        // The text keeps the raw percent, but the bar width is clamped to 0..1, e.g. 150 becomes
        // 1.5 and is cut to 1 (full bar), while -10 would become 0.
        float percentFloat = (float)percent / 100.0f;
        percentFloat = percentFloat > 1f ? 1f : percentFloat;
        percentFloat = percentFloat < 0f ? 0f : percentFloat;
        Animation widthAnim = new PercentAnimation(mAnimatedBackground, percentFloat);
        widthAnim.setDuration(600);
        widthAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatedBackground.startAnimation(widthAnim);
    }

    @Override
    public void notifyBudgetChanged(int percent) {
        // Called by the presenter during rendering, so the listener from onAttach must already be
        // set.
        listener.onBudgetPercentChanged(percent);
    }

    @Override
    public void setDataReserveVisible(boolean setVisible) {
        mDataReserveBlock.setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRemainingBoosts(int boostsRemaining) {
        String label = getString(R.string.data_budget_add_data_remaining, boostsRemaining);
        mRemainingBoostsIndicator.setText(label);
    }

    /**
     * Created on the thread that constructs the fragment; both delayed dialog runnables are posted
     * here so onPause can remove them together.
     */
    private Handler handler = new Handler();

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The delay may outlast the fragment, so the dialog is only shown while it is still
            // attached to its activity.
            if (isAdded()) {
                dialog = DialogHelper.showWelcomeDialog(
                        getContext(),
                        new DialogHelper.Callback() {
                            @Override
                            public void onConfirm() {
                            }
                        }
                );
            }
        }
    };

    @Override
    public void scheduleBudgetRefresh() {
        // Requested by the presenter after setBoostActive(true) has cleared the welcome flag; the
        // welcome dialog appears 1800 ms later unless onPause cancels it first.
        handler.postDelayed(refreshRunnable, 1800L);
    }

    private Runnable dailyRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                dialog = DialogHelper.showBoostDialog(
                        getContext(),
                        new DialogHelper.Callback() {
                            @Override
                            public void onConfirm() {
                            }
                        }
                );
            }
        }
    };

    @Override
    public void scheduleDailyRefresh() {
        // Requested by the presenter when a reserve is added during boost onboarding; shows the
        // boost dialog after 1000 ms.
        handler.postDelayed(dailyRefreshRunnable, 1000L);
    }

    public static DataBudgetFragment newInstance() {
        return new DataBudgetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_data_budget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String filterType = null;
        // The optional "budget_filter_type" argument picks the starting filter; no arguments or a
        // missing key leave it null.
        if (getArguments() != null && getArguments().getString("budget_filter_type")!=null){
            filterType = getArguments().getString("budget_filter_type");
        }
        // Renders with current presenter state, then reloads every model value, each of which
        // re-renders through its setter.
        getPresenter().refreshAll();
        if (filterType == null) {
            // A null type is resolved to "Daily View" inside the presenter's renderBudget.
            getPresenter().setFilterType(null);
        }
        else {
            switch (filterType) {
                case "Daily View":
                    getPresenter().setFilterType("Daily View");
                    break;
                case "Weekly View":
                    getPresenter().setFilterType("Weekly View");
                    break;
                case "Monthly View":
                    getPresenter().setFilterType("Monthly View");
                    break;
                // Unrecognised argument values fall back to the daily filter.
                default:
                    getPresenter().setFilterType("Daily View");
                    break;
            }
        }

        // The weekly filter is hidden
        mWeeklyFilter.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        // do the logEvent here
        if (!isResumed()) {
            AmplitudeEvents.logTodayBudgetView();
        }
        else {
            if (mDailyFilter.isSelected()) {
                AmplitudeEvents.logTodayBudgetView();
            }
            else if (mMonthlyFilter.isSelected()) {
                AmplitudeEvents.logMonthlyBudgetView();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads all model values each time the fragment starts, so stored usage and reserve
        // changes appear on return.
        getPresenter().refreshOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending dialogs so none is posted after the fragment leaves the foreground.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(dailyRefreshRunnable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach if the host cannot receive the FragmentListener callbacks.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.daily_filter, R.id.weekly_filter, R.id.monthly_filter})
    public void clickOnFilter(View view) {
        String filterType;
        switch(view.getId()) {
            case R.id.daily_filter:
                filterType = "Daily View";
                AmplitudeEvents.logTodayBudgetView();
                break;
            case R.id.weekly_filter:
                filterType = "Weekly View";
                break;
            case R.id.monthly_filter:
                filterType = "Monthly View";
                AmplitudeEvents.logMonthlyBudgetView();
                break;
            default:
                filterType = "Daily View";
        }
        // The presenter stores the type and re-renders, which calls setFilterType above to update
        // selection and hint.
        getPresenter().setFilterType(filterType);

        // getContext() is only used for tracking while attached; the weekly filter sends no
        // tracking event.
        if (isAdded()) {
            if ("Daily View".equals(filterType)) {
                GoogleAnalyticsTracker.trackEvent(getContext(),"Data","Button Press","Daily Budget");
            }
            else if ("Monthly View".equals(filterType)) {
                GoogleAnalyticsTracker.trackEvent(getContext(),"Data","Button Press","Monthly Budget");
            }
        }
    }

    @OnClick(R.id.add_data_reserve_button)
    public void addDataReserve() {
        // During boost onboarding the presenter clears the onboarding flag and schedules the boost
        // dialog; otherwise the model moves one reserve chunk into the daily reserve and the
        // presenter re-renders.
        getPresenter().addDataReserve();

        if (isAdded()) {
            GoogleAnalyticsTracker.trackEvent(getContext(),"Data","Button Press","Data Boost");
        }

        // The host is told after the presenter has handled the tap.
        listener.onAddDataReserve();
    }

    @Override
    public void refresh() {
        // Same partial reload as onStart, triggered by whoever drives Refreshable.
        getPresenter().refreshOnResume();
    }
}
