/*
 * Presenter contract for the terms-of-service screen, adding nothing to AppPresenter.
 */
package com.fenlazo.databoost.screen.termsofservice;

import com.fenlazo.databoost.base.AppPresenter;

public interface TosPresenterContract extends AppPresenter<TosView> {
}
