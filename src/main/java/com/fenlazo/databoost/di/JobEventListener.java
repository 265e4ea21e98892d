package com.fenlazo.databoost.di;

import android.app.Application;

import com.b.a.a.i_2;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.events.BaseJob;

/**
 * Injects jobs with the application component as they pass through a().
 */
public final class JobEventListener implements com.b.a.a.c.a_2 {
    private AppComponent component;

    public JobEventListener(Application application) {
        if (application instanceof DataBoostApplication) {
            // Stays null for any other Application, and then no job is injected.
            component = ((DataBoostApplication) application).appComponent;
        }
    }

    @Override public void a(i_2 job) {
        if (component != null) {
            // Every job reaching here must be a BaseJob, or the cast throws ClassCastException.
            component.inject((BaseJob) job);
        }
    }
}
