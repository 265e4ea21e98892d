package com.fenlazo.databoost.di;

public final class JobManagerFactory implements a.a.b_2<com.b.a.a.k> {
    private final AppModule module;

    private final c.a.a_2<com.b.a.a.b.a_2> configurationProvider;

    private JobManagerFactory(
            AppModule module, c.a.a_2<com.b.a.a.b.a_2> configurationProvider) {
        assert module != null;
        this.module = module;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    /**
     * When wired to JobManagerConfigurationFactory, as in AppComponentImpl, each call gets a newly
     * built configuration, so no two job managers share one.
     */
    @Override
    public final com.b.a.a.k a() {
        return a.a.c_2.a(
                AppModule.provideJobManager(configurationProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.b.a.a.k> create(
            AppModule module, c.a.a_2<com.b.a.a.b.a_2> configurationProvider) {
        return new JobManagerFactory(module, configurationProvider);
    }
}
