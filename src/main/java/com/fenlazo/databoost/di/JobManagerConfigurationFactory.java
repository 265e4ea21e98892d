/*
 * Builds a new job-queue Configuration on every get from the AppModule's Application, with a
 * JobEventListener set as the builder's injector.
 */
package com.fenlazo.databoost.di;

public final class JobManagerConfigurationFactory
        implements dagger.internal.Factory<com.birbit.android.jobqueue.config.Configuration> {
    private final AppModule module;

    private JobManagerConfigurationFactory(AppModule module) {

        assert module != null;
        this.module = module;
    }

    @Override
    public final com.birbit.android.jobqueue.config.Configuration get() {
        final AppModule appModule = module;
        com.birbit.android.jobqueue.config.Configuration.Builder builder = new com.birbit.android.jobqueue.config.Configuration.Builder(appModule.application);
        // Each configuration gets its own listener, registered through the builder's injector hook
        // before build runs.
        JobEventListener listener = new JobEventListener(appModule.application);
        builder.injector(listener);
        // Fill in the configuration defaults that were not set
        return dagger.internal.Preconditions.checkNotNull(
                builder.build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<com.birbit.android.jobqueue.config.Configuration> create(AppModule module) {
        return new JobManagerConfigurationFactory(module);
    }
}
