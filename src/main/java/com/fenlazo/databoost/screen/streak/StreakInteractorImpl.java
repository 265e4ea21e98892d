/*
 * loadDates reads stored streak date strings from the past month, drops repeats, parses each into
 * a CalendarDay and passes the list to the presenter's onDatesLoaded. saveDataReserve reads
 * DATA_RESERVE and then calls onReserveUpdated.
 */
package com.fenlazo.databoost.screen.streak;

import android.content.Context;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.base.AppPresenter;
import com.fenlazo.databoost.util.CalendarUtils;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.streaks.StreakDatabase;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.joda.time.LocalDate;

public final class StreakInteractorImpl implements StreakInteractor {
    /**
     * setPresenter must run before loadDates or
     * saveDataReserve, or both throw.
     */
    private StreakPresenter presenter;
    private PreferenceStore preferences;

    @Override
    public final void setPresenter(StreakPresenter instance) {
        presenter = instance;
    }

    public StreakInteractorImpl(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void loadDates() {
        Context context = DataBoostApplication.getAppContext();
        LocalDate now = LocalDate.now();
        // The window starts one month before today, so only days from that point on are requested.
        List<String> storedDates = StreakDatabase.getStreakDatesSince(context, now.minusMonths(1));
        List<CalendarDay> days = new ArrayList<>(storedDates.size());
        // drop duplicate entries, keeping their order
        for (Iterator<String> iterator = new LinkedHashSet<>(storedDates).iterator(); iterator.hasNext();) {
            String date = iterator.next();
            // For stored strings a, b, a the loop yields a then b; the list keeps storage order,
            // and sorting is left to the presenter.
            days.add(CalendarDay.from(CalendarUtils.parseDate(date).toDate()));
        }
        presenter.onDatesLoaded(days);
    }

    @Override
    public final void saveDataReserve() {
        preferences.readLong("DATA_RESERVE");
        presenter.onReserveUpdated();
    }
}
