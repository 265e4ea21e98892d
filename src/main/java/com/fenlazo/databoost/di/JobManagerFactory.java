/*
 * Creates a JobManager from a Configuration taken from the provider; nothing here caches, so each
 * get yields a new configuration and a new manager.
 */
package com.fenlazo.databoost.di;

public final class JobManagerFactory implements dagger.internal.Factory<com.birbit.android.jobqueue.JobManager> {
    private final AppModule module;

    private final javax.inject.Provider<com.birbit.android.jobqueue.config.Configuration> configurationProvider;

    private JobManagerFactory(
            AppModule module, javax.inject.Provider<com.birbit.android.jobqueue.config.Configuration> configurationProvider) {
        assert module != null;
        this.module = module;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public final com.birbit.android.jobqueue.JobManager get() {
        // The configuration is fetched first and then passed to AppModule.provideJobManager, which
        // constructs the manager; a null result is turned into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                AppModule.provideJobManager(configurationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<com.birbit.android.jobqueue.JobManager> create(
            AppModule module, javax.inject.Provider<com.birbit.android.jobqueue.config.Configuration> configurationProvider) {
        return new JobManagerFactory(module, configurationProvider);
    }
}
