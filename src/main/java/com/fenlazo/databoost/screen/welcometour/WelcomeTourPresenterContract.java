/*
 * Presenter contract for the welcome tour, adding nothing to AppPresenter.
 */
package com.fenlazo.databoost.screen.welcometour;

import com.fenlazo.databoost.base.AppPresenter;

public interface WelcomeTourPresenterContract extends AppPresenter<WelcomeTourView> {
}
