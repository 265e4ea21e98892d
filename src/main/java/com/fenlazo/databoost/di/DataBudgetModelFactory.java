package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.databudget.DataBudgetModel;
import com.fenlazo.databoost.screen.databudget.DataBudgetModelImpl;
import com.fenlazo.databoost.util.PreferenceStore;

public final class DataBudgetModelFactory implements a.a.b_2<DataBudgetModel> {
    private final DialogModule module;

    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private DataBudgetModelFactory(
            DialogModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        // Asserts only run when enabled, so null arguments may be stored unchecked.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Reads the store once per call and wraps it in a new model. The module plays no part.
     */
    @Override
    public final DataBudgetModel a() {
        final PreferenceStore preferenceStore = preferenceStoreProvider.a();
        return a
                .a
                .c_2
                .a(
                        new DataBudgetModelImpl(preferenceStore),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<DataBudgetModel> create(
            DialogModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new DataBudgetModelFactory(module, preferenceStoreProvider);
    }
}
