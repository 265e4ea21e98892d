package com.fenlazo.databoost.screen.getstarted;

import com.fenlazo.databoost.base.AppView;

/**
 * View interface for the Get Started screen.
 */
public interface GetStartedView extends AppView {
}
