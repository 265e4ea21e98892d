package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakInteractorImpl;
import com.fenlazo.databoost.util.PreferenceStore;

public final class StreakInteractorFactory implements a.a.b_2<StreakInteractor> {
    private final DialogModule module;

    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private StreakInteractorFactory(
            DialogModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        assert module != null;
        this.module = module;
        // Asserts only run when enabled, so a null provider may be stored unchecked.
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Reads the store once per call and wraps it in a new interactor. The module plays no part.
     */
    @Override
    public final StreakInteractor a() {
        final PreferenceStore preferenceStore = preferenceStoreProvider.a();
        return a
                .a
                .c_2
                .a(
                        new StreakInteractorImpl(preferenceStore),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<StreakInteractor> create(
            DialogModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new StreakInteractorFactory(module, preferenceStoreProvider);
    }
}
