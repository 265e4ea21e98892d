package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class BillingCyclePresenterFactory implements a.a.b_2<BillingCyclePresenter> {
    private final ActivityModule module;

    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private BillingCyclePresenterFactory(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        // Asserts run only with assertions enabled. Otherwise a null argument is stored as it is.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Asks the store provider on every call, so each presenter gets whatever store it returns at
     * that moment. No presenter is kept here.
     */
    @Override
    public final BillingCyclePresenter a() {
        return a.a.c_2.a(
                ActivityModule.provideBillingCyclePresenter(preferenceStoreProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<BillingCyclePresenter> create(
            ActivityModule module, c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new BillingCyclePresenterFactory(module, preferenceStoreProvider);
    }
}
