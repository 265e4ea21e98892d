/*
 * Receives loaded streak days and reserve updates from the interactor, and lets the view ask for a
 * reload through refresh.
 */
package com.fenlazo.databoost.screen.streak;

import java.util.List;

import com.fenlazo.databoost.base.AppPresenter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface StreakPresenter extends AppPresenter<StreakView> {
    void onDatesLoaded(List<CalendarDay> dates);
    void onReserveUpdated();
    void refresh();
}
