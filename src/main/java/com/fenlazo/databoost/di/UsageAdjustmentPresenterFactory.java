/*
 * Creates a usage-adjustment presenter on each get by passing a store from the provider to
 * ActivityModule's static method; ActivityComponentBuilder memoizes the result per component.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class UsageAdjustmentPresenterFactory implements dagger.internal.Factory<UsageAdjustmentPresenter> {
    private final ActivityModule module;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private UsageAdjustmentPresenterFactory(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final UsageAdjustmentPresenter get() {
        // Any failure from the store provider propagates out of get before the presenter is
        // constructed; a null presenter becomes a NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                ActivityModule.provideUsageAdjustmentPresenter(preferenceStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<UsageAdjustmentPresenter> create(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new UsageAdjustmentPresenterFactory(module, preferenceStoreProvider);
    }
}
