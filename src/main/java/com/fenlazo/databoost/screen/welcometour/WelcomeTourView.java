package com.fenlazo.databoost.screen.welcometour;

import com.fenlazo.databoost.base.AppView;

/**
 * View interface for Welcome Tour
 */
public interface WelcomeTourView extends AppView {
}
