package com.fenlazo.databoost.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.DaggerComponentBuilder;
import com.fenlazo.databoost.di.DialogComponent;
import com.fenlazo.databoost.di.DialogModule;
import com.fenlazo.databoost.util.PreferenceStore;

/**
 * Base fragment that builds a dialog component when views are created and binds views to this
 * fragment.
 */
public abstract class BaseFragment<V extends AppView, P extends AppPresenter<V>> extends com.c.a.a.c_2<V, P> implements AppView {
    private Unbinder unbinder;
    private boolean userVisible = false;
    public org.greenrobot.eventbus.c_2 eventBus;
    public PreferenceStore storage;
    public DialogComponent fragmentComponent;
    public android.support.v7.a.c_2 dialog;

    public abstract void onVisible();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is built only when i_() is true. Otherwise fragmentComponent stays null
        // and onComponentReady is skipped.
        if (i_()) {
            AppComponent appComponent = ((DataBoostApplication) f().getApplicationContext()).appComponent;
            fragmentComponent = DaggerComponentBuilder.builder()
                    .appComponent(appComponent)
                    .dialogModule(new DialogModule())
                    .build();
            onComponentReady(fragmentComponent);
        }

        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // unbinder is set here and released in e(). e() without this call first would throw
        // NullPointerException.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Hook for subclasses that does nothing by default.
     */
    public void onComponentReady(DialogComponent component) {

    }

    @Override
    public final void e() {
        super.e();
        unbinder.unbind();
    }

    @Override
    public final void r() {
        super.r();
        // f() is null when i_() is false, which skips this step.
        if (f() != null) {
            DataBoostApplication.getRefWatcher(f());
            com.d.a.a_2.a();
        }
    }

    @Override
    public final Context f() {
        // Returns null unless i_() is true, so callers must check for null.
        return i_() ? super.f() : null;
    }

    @Override
    public void d() {
        super.d();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void b(boolean isVisibleToUser) {
        super.b(isVisibleToUser);
        userVisible = isVisibleToUser;

        // onVisible runs only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            onVisible();
        }
    }
}
