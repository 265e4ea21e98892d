/*
 * Makes a plan presenter on each get by feeding a store from the provider into
 * ActivityModule.providePlanPresenter.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.plan.PlanPresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class PlanPresenterFactory implements dagger.internal.Factory<PlanPresenter> {
    private final ActivityModule module;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private PlanPresenterFactory(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        // Asserts only take effect with assertions enabled; the component builder's setter already
        // rejects a null ActivityModule.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final PlanPresenter get() {
        // The store is fetched per call, so with an uncached store provider the AppComponent is
        // asked again each time.
        return dagger.internal.Preconditions.checkNotNull(
                ActivityModule.providePlanPresenter(preferenceStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PlanPresenter> create(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new PlanPresenterFactory(module, preferenceStoreProvider);
    }
}
