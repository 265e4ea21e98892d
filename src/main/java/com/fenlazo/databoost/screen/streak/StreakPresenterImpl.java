/*
 * refresh asks the interactor to load dates, which calls back into onDatesLoaded. That method
 * sorts the dates and triggers the reserve path, whose onReserveUpdated sets available boosts.
 * Then, while a view is attached, it shows the streak length and remaining megabytes and marks
 * every loaded day on the calendar.
 */
package com.fenlazo.databoost.screen.streak;

import android.content.Context;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.base.BasePresenter;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.DataBudgetCalculator;
import com.fenlazo.databoost.util.PreferenceStore;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;

public final class StreakPresenterImpl extends BasePresenter<StreakView> implements StreakPresenter {
    private List<CalendarDay> dates;

    private StreakInteractor interactor;

    public StreakPresenterImpl(StreakInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void refresh() {
        interactor.loadDates();
    }

    @Override
    public final void onDatesLoaded(List<CalendarDay> dates) {
        this.dates = dates;
        CalendarUtils.sortDates(this.dates);

        interactor.saveDataReserve();

        if (isViewAttached()) {

            StreakView view = getView();

            // A streak counts only if the latest sorted day is yesterday; a stored entry for today
            // would end the list and give zero.
            CalendarDay lastDay = CalendarDay.from(LocalDate.now().minusDays(1).toDate());
            int streakLength;
            if (isViewAttached() &&
                    this.dates != null && this.dates.size() != 0 &&
                    this.dates.get(this.dates.size() - 1).equals(lastDay)) {
                Context context = getView().getContext();
                long dailyLimit = DataBudgetCalculator.getDailyDataAllowance(context);
                PreferenceStore preferences = DataBoostApplication.getStorage();
                // no streak once the last day's usage reached the limit plus the reserve
                if (preferences.readLong("LAST_DAY_DATA_USAGE") < dailyLimit + preferences.readLong("CURRENT_DAILY_RESERVE")) {
                    int index = this.dates.size() - 1;
                    streakLength = 1;
                    // count back over consecutive days
                    for (; index > 0; index--) {
                        Calendar calendar = this.dates.get(index).getCalendar();
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                        // Stops at the first gap, so only the unbroken run ending yesterday
                        // counts.
                        if (!CalendarDay.from(calendar).equals(this.dates.get(index - 1))) {
                            break;
                        }
                        streakLength++;
                    }
                } else {
                    streakLength = 0;
                }
            } else {
                streakLength = 0;
            }
            view.setCurrentStreak(streakLength);
            getView().setDailyBudget(DataBudgetCalculator.getRemainingMegabytes(
                    getView().getContext()));
        }

        if (isViewAttached()) {
            // Clearing first keeps days from an earlier load from staying marked.
            getView().clearDates();
            for (CalendarDay date : this.dates) {
                getView().selectDate(date);
            }
        }
    }

    @Override
    public final void onReserveUpdated() {
        if (isViewAttached()) {
            Context context = getView().getContext();
            // Reserve days come from DataBudgetCalculator using the view's context; this is
            // skipped when no view is attached.
            getView().setAvailableBoosts(DataBudgetCalculator.getReserveDays(context));
        }
    }
}
