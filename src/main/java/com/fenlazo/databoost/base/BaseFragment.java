package com.fenlazo.databoost.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment that builds a dialog component when views are created and binds views to this
 * fragment.
 */
public abstract class BaseFragment<V extends AppView, P extends AppPresenter<V>> extends MvpFragment<V, P> implements AppView {
    private Unbinder unbinder;
    private boolean userVisible = false;
    public EventBus eventBus;
    public PreferenceStore storage;
    public DialogComponent fragmentComponent;
    public AlertDialog dialog;

    public abstract void onVisible();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is built only when isAdded() is true. Otherwise fragmentComponent stays null
        // and onComponentReady is skipped.
        if (isAdded()) {
            AppComponent appComponent = ((DataBoostApplication) getContext().getApplicationContext()).appComponent;
            fragmentComponent = DaggerComponentBuilder.builder()
                    .appComponent(appComponent)
                    .dialogModule(new DialogModule())
                    .build();
            onComponentReady(fragmentComponent);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // unbinder is set here and released in onDestroyView(). onDestroyView() without this call first would throw
        // NullPointerException.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Hook for subclasses that does nothing by default.
     */
    public void onComponentReady(DialogComponent component) {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getContext() is null once the fragment has no host, which skips this step.
        if (getContext() != null) {
            DataBoostApplication.getRefWatcher(getContext()).watch(this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no host, so callers must check for null. The support
        // library reads it while a detached fragment tears down its view, so it is not hidden then.
        return super.getContext();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // onVisible runs only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            onVisible();
        }
    }
}
