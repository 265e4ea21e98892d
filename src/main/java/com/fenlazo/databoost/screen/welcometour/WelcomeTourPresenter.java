package com.fenlazo.databoost.screen.welcometour;

import com.fenlazo.databoost.base.BasePresenter;

/**
 * Presenter for Welcome Tour
 */
public final class WelcomeTourPresenter extends BasePresenter<WelcomeTourView> implements WelcomeTourPresenterContract {
}
