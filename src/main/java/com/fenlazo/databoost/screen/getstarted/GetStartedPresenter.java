package com.fenlazo.databoost.screen.getstarted;

import com.fenlazo.databoost.base.AppPresenter;

/**
 * Presenter interface for the Get Started screen.
 */
public interface GetStartedPresenter extends AppPresenter<GetStartedView> {
}
