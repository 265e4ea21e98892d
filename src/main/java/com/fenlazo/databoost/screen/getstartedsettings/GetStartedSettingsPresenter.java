package com.fenlazo.databoost.screen.getstartedsettings;

import com.fenlazo.databoost.base.AppPresenter;

/**
 * Presenter interface for the Get started settings screen.
 */
public interface GetStartedSettingsPresenter extends AppPresenter<GetStartedSettingsView> {
}
