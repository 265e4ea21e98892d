/*
 * Loads streak days and the reserve, answering through its held presenter.
 */
package com.fenlazo.databoost.screen.streak;

import com.fenlazo.databoost.base.PresenterHolder;

public interface StreakInteractor extends PresenterHolder<StreakPresenter> {
    void loadDates();
    void saveDataReserve();
}
