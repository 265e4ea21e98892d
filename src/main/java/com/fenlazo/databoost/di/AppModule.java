/*
 * Keeps the Application and offers static constructors for the preference store, job manager and
 * event bus, which the matching factories call.
 */
package com.fenlazo.databoost.di;

import android.app.Application;

import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public class AppModule {
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    static PreferenceStore providePreferenceStore(Application application) {
        return new PreferenceStore(application);
    }

    static com.birbit.android.jobqueue.JobManager provideJobManager(com.birbit.android.jobqueue.config.Configuration configuration) {
        return new com.birbit.android.jobqueue.JobManager(configuration);
    }

    static EventBus provideEventBus() {
        // Returns greenrobot's process-wide default bus rather than a new one, so every caller
        // gets the same bus.
        return EventBus.getDefault();
    }
}
