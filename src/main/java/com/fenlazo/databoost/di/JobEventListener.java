/*
 * Lets the job queue fill each job's fields from the application's Dagger component. The component
 * is captured once at construction and reused for every inject() call.
 */
package com.fenlazo.databoost.di;

import android.app.Application;

import com.birbit.android.jobqueue.Job;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.events.BaseJob;

/**
 * Injects jobs with the application component as they pass through inject().
 */
public final class JobEventListener implements com.birbit.android.jobqueue.di.DependencyInjector {
    private AppComponent component;

    public JobEventListener(Application application) {
        // Any other Application leaves component null, which makes inject() do nothing.
        if (application instanceof DataBoostApplication) {
            component = ((DataBoostApplication) application).appComponent;
        }
    }

    @Override public void inject(Job job) {
        if (component != null) {
            component.inject((BaseJob) job);
        }
    }
}
