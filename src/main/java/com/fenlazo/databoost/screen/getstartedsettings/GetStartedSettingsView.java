package com.fenlazo.databoost.screen.getstartedsettings;

import com.fenlazo.databoost.base.AppView;

/**
 * View interface for the Get started settings screen.
 */
public interface GetStartedSettingsView extends AppView {
}
