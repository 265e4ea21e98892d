/*
 * Base for MVP activities. It builds a per-activity dependency component from the application
 * component, takes the preference store from it, and binds views with ButterKnife whenever a
 * layout is set. initComponent builds the component on first use and is called from onCreate and
 * from getActivityComponent, so a caller that runs before onCreate still gets one. onStop
 * dismisses any showing dialog held in the dialog field.
 */
package com.fenlazo.databoost.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.di.ActivityComponent;
import com.fenlazo.databoost.di.ActivityComponentBuilder;
import com.fenlazo.databoost.di.ActivityModule;
import com.fenlazo.databoost.di.ActivityPresenterModule;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.util.PreferenceStore;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.squareup.seismic.ShakeDetector;

public abstract class BaseActivity<V extends AppView, P extends AppPresenter<V>> extends MvpActivity<V, P> implements AppView {

    private ShakeDetector shakeDetector;
    private ActivityComponent activityComponent;

    /**
     * Filled in initComponent, so it stays null until onCreate or getActivityComponent has run.
     */
    public PreferenceStore storage;
    public AlertDialog dialog;

    private ActivityPresenterModule activityModule;
    /**
     * Unregisters the detector and clears its fields. With no sensor it is already stopped, so
     * repeat calls do nothing.
     */
    private ShakeDetector.Listener shakeListener = new ShakeDetector.Listener() {
        @Override
        public final void hearShake() {
            // Stop the shake detector if it is listening.
            if (shakeDetector != null) {
                shakeDetector.stop();
            }
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the views exist when ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        // The null check makes repeat calls return early, so the component and storage are built
        // only once per activity instance.
        if (activityComponent == null) {
            activityModule = new ActivityPresenterModule();
            AppComponent appComponent = ((DataBoostApplication) getApplicationContext()).appComponent;
            this.activityComponent = ActivityComponentBuilder.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(appComponent).build();
            // Injection targets the ActivityPresenterModule, not the activity. storage is then
            // copied from the module's preferenceStore field.
            this.activityComponent.inject(activityModule);
            storage = activityModule.preferenceStore;
        }
    }

    public final ActivityComponent getActivityComponent() {
        initComponent();
        return activityComponent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps a shown dialog from staying open past the activity's visible
        // lifetime.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
