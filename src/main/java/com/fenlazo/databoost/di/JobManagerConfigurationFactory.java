package com.fenlazo.databoost.di;

import com.b.a.a.g_2;

public final class JobManagerConfigurationFactory
        implements a.a.b_2<com.b.a.a.b.a_2> {
    private final AppModule module;

    private JobManagerConfigurationFactory(AppModule module) {

        assert module != null;
        this.module = module;
    }

    @Override
    public final com.b.a.a.b.a_2 a() {
        // Each call builds a new configuration and a new listener. Nothing is cached here.
        final AppModule appModule = module;
        com.b.a.a.b.a_2.a_3 builder = new com.b.a.a.b.a_2.a_3(appModule.application);
        JobEventListener listener = new JobEventListener(appModule.application);
        // Set unconditionally, so the JobEventListener always replaces whatever the builder put
        // there.
        builder.a.h = listener;
        // Fill in the configuration defaults that were not set
        if (builder.a.g == null) {
            builder.a.g = new g_2();
        }
        // The default for i reads f, so any change to f must come before this line.
        if (builder.a.i == null) {
            builder.a.i = new com.b.a.a.g.c_2(builder.a.f);
        }
        if (builder.a.k == null) {
            builder.a.k = new com.b.a.a.j.a_2();
        }
        return a.a.c_2.a(
                builder.a,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.b.a.a.b.a_2> create(AppModule module) {
        return new JobManagerConfigurationFactory(module);
    }
}
