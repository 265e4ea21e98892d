package com.fenlazo.databoost.di;

import android.app.Application;

import com.fenlazo.databoost.util.PreferenceStore;

public final class PreferenceStoreFactory implements a.a.b_2<PreferenceStore> {
    private final AppModule module;

    private final c.a.a_2<Application> applicationProvider;

    private PreferenceStoreFactory(
            AppModule module, c.a.a_2<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        // Asserts only run when enabled, so a null provider may be stored.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call creates a new PreferenceStore over whatever Application the provider returns at
     * that moment.
     */
    @Override
    public final PreferenceStore a() {
        return a.a.c_2.a(
                AppModule.providePreferenceStore(applicationProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<PreferenceStore> create(
            AppModule module, c.a.a_2<Application> applicationProvider) {
        return new PreferenceStoreFactory(module, applicationProvider);
    }
}
