/*
 * Builds a DataBudgetModelImpl around a preference store fetched from the provider, with a new
 * model on each get; DaggerComponentBuilder wraps this factory to keep a single model.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.databudget.DataBudgetModel;
import com.fenlazo.databoost.screen.databudget.DataBudgetModelImpl;
import com.fenlazo.databoost.util.PreferenceStore;

public final class DataBudgetModelFactory implements dagger.internal.Factory<DataBudgetModel> {
    private final DialogModule module;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private DataBudgetModelFactory(
            DialogModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final DataBudgetModel get() {
        // The store is fetched at each get rather than at construction, so the AppComponent is
        // only consulted once the model is first needed.
        final PreferenceStore preferenceStore = preferenceStoreProvider.get();
        // A freshly constructed object is never null, so this check cannot fail here.
        return dagger
                .internal
                .Preconditions
                .checkNotNull(
                        new DataBudgetModelImpl(preferenceStore),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<DataBudgetModel> create(
            DialogModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new DataBudgetModelFactory(module, preferenceStoreProvider);
    }
}
