package com.fenlazo.databoost.base;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

/**
 * Adds no members and joins MvpBasePresenter with AppPresenter.
 */
public abstract class BasePresenter<V extends AppView> extends MvpBasePresenter<V> implements AppPresenter<V> {
}
