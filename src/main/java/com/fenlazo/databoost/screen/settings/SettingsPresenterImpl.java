/*
 * Settings presenter with no behaviour beyond what BasePresenter gives a SettingsView.
 */
package com.fenlazo.databoost.screen.settings;

import com.fenlazo.databoost.base.BasePresenter;

public final class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {

    public SettingsPresenterImpl() {

    }
}
