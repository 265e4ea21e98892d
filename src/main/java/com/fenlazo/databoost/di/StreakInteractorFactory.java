/*
 * Builds a StreakInteractorImpl around a preference store pulled from the provider, with a new
 * interactor on each get; the dialog component memoizes the result for the streak presenter.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakInteractorImpl;
import com.fenlazo.databoost.util.PreferenceStore;

public final class StreakInteractorFactory implements dagger.internal.Factory<StreakInteractor> {
    private final DialogModule module;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private StreakInteractorFactory(
            DialogModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final StreakInteractor get() {
        // Fetching the store inside get delays the AppComponent lookup until the interactor is
        // first requested.
        final PreferenceStore preferenceStore = preferenceStoreProvider.get();
        // A fresh object is never null, so this check always passes.
        return dagger.internal.Preconditions.checkNotNull(
                        new StreakInteractorImpl(preferenceStore),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<StreakInteractor> create(
            DialogModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new StreakInteractorFactory(module, preferenceStoreProvider);
    }
}
