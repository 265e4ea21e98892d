/*
 * View contract for the settings screen, adding no methods beyond AppView.
 */
package com.fenlazo.databoost.screen.settings;

import com.fenlazo.databoost.base.AppView;

public interface SettingsView extends AppView {

}
