package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class UsageAdjustmentPresenterFactory implements a.a.b_2<UsageAdjustmentPresenter> {
    private final ActivityModule module;

    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private UsageAdjustmentPresenterFactory(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        // Asserts only run when enabled, so null arguments may be stored unchecked here.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Every call fetches the store again and builds a new UsageAdjustmentPresenterImpl. The module
     * field is not read.
     */
    @Override
    public final UsageAdjustmentPresenter a() {
        return a.a.c_2.a(
                ActivityModule.provideUsageAdjustmentPresenter(preferenceStoreProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<UsageAdjustmentPresenter> create(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new UsageAdjustmentPresenterFactory(module, preferenceStoreProvider);
    }
}
