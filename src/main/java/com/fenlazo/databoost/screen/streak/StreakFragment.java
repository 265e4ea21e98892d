package com.fenlazo.databoost.screen.streak;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseFragment;
import com.fenlazo.databoost.screen.main.Refreshable;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StreakFragment.OnFragmentInteractionListener} interface.
 */
public class StreakFragment extends BaseFragment
        implements Refreshable, StreakView {

    /**
     * These fields are public and non-final because the generated binding assigns them and unbind
     * sets them to null.
     */
    @BindView(R.id.calendar)
    public MaterialCalendarView mCalendarView;

    @BindView(R.id.streak_days)
    public TextView mStreakDays;

    @BindView(R.id.streak_days_sub_text)
    public TextView mStreakDaysSubText;

    @BindView(R.id.available_boosts)
    public TextView mAvailableBoosts;

    @BindView(R.id.streak_daily_budget)
    public TextView mDailyBudget;

    // Required empty public constructor
    public StreakFragment() { }

    @Override
    public MvpPresenter createPresenter() {
        return fragmentComponent.getStreakPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment {@link StreakFragment}.
     */
    public static StreakFragment newInstance() {
        StreakFragment fragment = new StreakFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_streak, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The calendar is display only. Dates are marked only by the presenter through selectDate,
        // never by touch.
        mCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);

    }

    @Override
    public void onVisible() {
        AmplitudeEvents.logStreaksView();
    }

    /**
     * The streak reload runs after super.onResume(). The cast requires the attached presenter to be a
     * StreakPresenter.
     */
    @Override
    public void onResume() {
        super.onResume();

        // reload the streak dates
        ((StreakPresenter) getPresenter()).refresh();
    }

    /**
     * Must be implemented by the context this fragment is attached to.
     */
    public interface OnFragmentInteractionListener { }

    /**
     * Any host activity must implement OnFragmentInteractionListener, even though it is empty, or
     * attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) { } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /*
    *
    * StreakView
    *
    * */

    /**
     * Marks the specified date with a mark
     * @param day the date
     */
    @Override
    public void selectDate(CalendarDay day) {
        mCalendarView.setDateSelected(day, true);
    }

    @Override
    public void clearDates() {
        mCalendarView.clearSelection();
    }

    @Override
    public void setCurrentStreak(int streakCount) {
        // set the text strings
        mStreakDays.setText(getString(R.string.streak_current_data, streakCount));
        // The count picks the plural form under the device locale's rules, so in English 1 and 2
        // get different sub-texts.
        String subText = getResources().getQuantityString(R.plurals.streak_current_data_sub_text, streakCount);
        mStreakDaysSubText.setText(subText);
    }

    @Override
    public void setAvailableBoosts(int boosts) {
        mAvailableBoosts.setText(getString(R.string.streak_score_data, boosts));
    }

    /**
     * sets the daily data budget
     * @param budget the daily data budget
     */
    @Override
    public void setDailyBudget(int budget) {
        mDailyBudget.setText(getString(R.string.streak_daily_budget, budget));
    }


    /*
    *
    * Refreshable
    *
     */

    @Override
    public void refresh() {
        ((StreakPresenter) getPresenter()).refresh();
    }
}
