/*
 * Constructs a PreferenceStore from the Application provider on each get; AppComponentImpl wraps
 * this factory in DoubleCheck so the app holds one store.
 */
package com.fenlazo.databoost.di;

import android.app.Application;

import com.fenlazo.databoost.util.PreferenceStore;

public final class PreferenceStoreFactory implements dagger.internal.Factory<PreferenceStore> {
    private final AppModule module;

    private final javax.inject.Provider<Application> applicationProvider;

    private PreferenceStoreFactory(
            AppModule module, javax.inject.Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final PreferenceStore get() {
        // The Application is resolved first through its own provider, so a null Application fails
        // there before any store is built, and a null store becomes a NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                AppModule.providePreferenceStore(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PreferenceStore> create(
            AppModule module, javax.inject.Provider<Application> applicationProvider) {
        return new PreferenceStoreFactory(module, applicationProvider);
    }
}
