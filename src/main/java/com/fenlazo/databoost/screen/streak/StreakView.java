/*
 * Display operations the streak presenter drives: calendar day marks, streak length, available
 * boosts and daily budget text.
 */
package com.fenlazo.databoost.screen.streak;

import com.fenlazo.databoost.base.AppView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface StreakView extends AppView {
    void selectDate(CalendarDay date);
    void setCurrentStreak(int length);
    void setAvailableBoosts(int boosts);
    void setDailyBudget(int budget);
    void clearDates();
}
