package com.fenlazo.databoost.base;

import android.content.Context;

public interface AppView extends com.hannesdorfmann.mosby.mvp.MvpView {
    /**
     * BaseActivity returns itself here, and BaseFragment may return null.
     */
    Context getContext();
}
