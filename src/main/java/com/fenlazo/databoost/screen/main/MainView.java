/*
 * Marker view interface for the main screen; it adds nothing to AppView.
 */
package com.fenlazo.databoost.screen.main;

import com.fenlazo.databoost.base.AppView;

public interface MainView extends AppView {

}
