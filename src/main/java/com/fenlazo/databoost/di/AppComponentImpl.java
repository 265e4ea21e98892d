/*
 * Builds the application-wide object graph from the AppModule held in AppComponentBuilder.
 * initialize links providers in dependency order: the Application feeds the preference store, the
 * job configuration feeds the job manager, and the event bus stands alone. The members injectors
 * then take these providers. Only the Application and preference-store providers use DoubleCheck,
 * so getPreferenceStore returns one shared store per component, while each job-manager request
 * builds a new configuration and manager.
 */
package com.fenlazo.databoost.di;

import android.app.Application;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.DataBoostApplicationMembersInjector;
import com.fenlazo.databoost.events.BaseJob;
import com.fenlazo.databoost.events.BaseJob_MembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public final class AppComponentImpl implements AppComponent {
    private javax.inject.Provider<Application> applicationProvider;

    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private javax.inject.Provider<com.birbit.android.jobqueue.config.Configuration> configurationProvider;

    private javax.inject.Provider<com.birbit.android.jobqueue.JobManager> jobManagerProvider;

    private javax.inject.Provider<EventBus> eventBusProvider;

    private dagger.MembersInjector<DataBoostApplication> dataBoostApplicationMembersInjector;

    private dagger.MembersInjector<BaseJob> baseJobMembersInjector;

    /**
     * Public entry point; the byte parameter is ignored and only gives this constructor a
     * different signature from the private one. builder.appModule should be set first, because a
     * null module makes the application, store and job factories throw when first used.
     */
    public AppComponentImpl(AppComponentBuilder builder, byte unused) {
        this(builder);
    }

    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        public AppModule appModule;

        private AppComponentBuilder() {}

    }

    private void initialize(final AppComponentBuilder builder) {

        this.applicationProvider =
                dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

        // The Application provider is assigned first because this factory takes it as input;
        // DoubleCheck keeps one PreferenceStore for the component's lifetime.
        this.preferenceStoreProvider =
                dagger.internal.DoubleCheck.provider(
                        PreferenceStoreFactory.create(builder.appModule, applicationProvider));

        this.configurationProvider =
                JobManagerConfigurationFactory.create(builder.appModule);

        // Neither provider is memoized, so each get builds a new Configuration and from it a new
        // JobManager.
        this.jobManagerProvider = JobManagerFactory.create(builder.appModule, configurationProvider);

        // Not wrapped in DoubleCheck, but each get returns EventBus.getDefault(), so callers still
        // share one bus.
        this.eventBusProvider = EventBusFactory.create(builder.appModule);

        this.dataBoostApplicationMembersInjector =
                DataBoostApplicationMembersInjector.create(
                        preferenceStoreProvider, jobManagerProvider, eventBusProvider);

        this.baseJobMembersInjector = BaseJob_MembersInjector.create(eventBusProvider);
    }

    @Override
    public void inject(DataBoostApplication app) {
        dataBoostApplicationMembersInjector.injectMembers(app);
    }

    @Override
    public void inject(BaseJob baseJob) {
        baseJobMembersInjector.injectMembers(baseJob);
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public EventBus getEventBus() {
        return eventBusProvider.get();
    }
}
