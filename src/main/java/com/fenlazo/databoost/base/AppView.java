package com.fenlazo.databoost.base;

import android.content.Context;

public interface AppView extends com.c.a.a.e_2 {
    /**
     * BaseActivity returns itself here, and BaseFragment may return null.
     */
    Context f();
}
