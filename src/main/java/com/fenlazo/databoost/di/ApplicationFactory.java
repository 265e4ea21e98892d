package com.fenlazo.databoost.di;

import android.app.Application;

public final class ApplicationFactory implements a.a.b_2<Application> {
    private final AppModule module;

    private ApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Returns, on every call, the same Application that was passed to the AppModule constructor.
     */
    @Override
    public final Application a() {
        return a.a.c_2.a(
                module.application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
