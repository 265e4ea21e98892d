/*
 * MVP view contract that also exposes its Context to callers.
 */
package com.fenlazo.databoost.base;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface AppView extends MvpView {
    Context getContext();
}
