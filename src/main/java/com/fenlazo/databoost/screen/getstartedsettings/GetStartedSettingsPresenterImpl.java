package com.fenlazo.databoost.screen.getstartedsettings;

import com.fenlazo.databoost.base.BasePresenter;

/**
 * Presenter implementation for the Get started settings screen.
 */
public final class GetStartedSettingsPresenterImpl extends BasePresenter<GetStartedSettingsView> implements GetStartedSettingsPresenter {
}
