package com.fenlazo.databoost.base;

/**
 * Adds no members and joins MvpBasePresenter with AppPresenter.
 */
public abstract class BasePresenter<V extends AppView> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V> implements AppPresenter<V> {
}
