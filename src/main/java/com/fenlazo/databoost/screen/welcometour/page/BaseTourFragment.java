/*
 * Base for the welcome-tour page fragments. On view creation it builds a dialog component from the
 * application's app component and injects itself. It binds views once the view exists and unbinds
 * them when the view is destroyed. Subclasses supply the layout plus the title and description
 * that the pager and activity read.
 */
package com.fenlazo.databoost.screen.welcometour.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Base fragment for all tour pages
 */
public abstract class BaseTourFragment extends Fragment {

    /**
     * Filled in by injection in onCreateView; it stays null for an instance whose view was never
     * created.
     */
    protected PreferenceStore store;

    /**
     * Built anew on every onCreateView call, so a recreated view gets a fresh component.
     */
    protected DialogComponent component;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards the cast of the application context, since getContext() is only usable while the
        // fragment is attached.
        if (isAdded()) {
            AppComponent appComponent =
                    ((DataBoostApplication)getContext().getApplicationContext()).appComponent;
            component = DaggerComponentBuilder.builder()
                    .appComponent(appComponent)
                    .dialogModule(new DialogModule())
                    .build();
            // Injection must happen before subclasses inflate their layout, which is why each
            // subclass calls super first.
            component.inject(this);
        }
        // Fragment's default returns no view; subclasses call this for the injection side effect
        // and return their own inflated view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens once the view exists; onDestroyView() releases it, so the two must stay paired.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The unbinder comes from onViewCreated, which runs only after onCreateView returns a
        // non-null view.
        unbinder.unbind();
    }

    public abstract String getTitle();
    public abstract String getDescription();
}
