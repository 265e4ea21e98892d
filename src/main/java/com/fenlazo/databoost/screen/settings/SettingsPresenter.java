/*
 * Presenter contract for the settings screen, adding nothing beyond AppPresenter bound to
 * SettingsView.
 */
package com.fenlazo.databoost.screen.settings;

import com.fenlazo.databoost.base.AppPresenter;

public interface SettingsPresenter extends AppPresenter<SettingsView> {

}
