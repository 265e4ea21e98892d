package com.fenlazo.databoost.screen.getstarted;

import com.fenlazo.databoost.base.BasePresenter;

/**
 * Presenter implementation for the Get Started screen.
 */
public final class GetStartedPresenterImpl extends BasePresenter<GetStartedView> implements GetStartedPresenter {


}
