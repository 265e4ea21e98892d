package com.fenlazo.databoost.base;

/**
 * Adds no members and only limits the view type to MvpView.
 */
public interface AppPresenter<V extends com.hannesdorfmann.mosby.mvp.MvpView> extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V> {
}
