package com.fenlazo.databoost.base;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Adds no members and only limits the view type to MvpView.
 */
public interface AppPresenter<V extends MvpView> extends MvpPresenter<V> {
}
