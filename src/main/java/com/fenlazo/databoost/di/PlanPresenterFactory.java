package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.plan.PlanPresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class PlanPresenterFactory implements a.a.b_2<PlanPresenter> {
    private final ActivityModule module;

    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private PlanPresenterFactory(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        // Asserts only run when enabled, so null arguments may be stored unchecked.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Builds a fresh PlanPresenterImpl per call from the current store. The module is held, but
     * the provide method is static.
     */
    @Override
    public final PlanPresenter a() {
        return a.a.c_2.a(
                ActivityModule.providePlanPresenter(preferenceStoreProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<PlanPresenter> create(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new PlanPresenterFactory(module, preferenceStoreProvider);
    }
}
