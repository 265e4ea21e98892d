/*
 * Empty presenter for the terms-of-service screen, inheriting all behaviour from BasePresenter.
 */
package com.fenlazo.databoost.screen.termsofservice;

import com.fenlazo.databoost.base.BasePresenter;

public final class TosPresenter extends BasePresenter<TosView> implements TosPresenterContract {
}
