/*
 * Creates a billing-cycle presenter on each get by pulling a store from the provider and passing
 * it to ActivityModule's static method.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenter;
import com.fenlazo.databoost.util.PreferenceStore;

public final class BillingCyclePresenterFactory implements dagger.internal.Factory<BillingCyclePresenter> {
    private final ActivityModule module;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private BillingCyclePresenterFactory(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider surfaces
        // later as a NullPointerException in get.
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final BillingCyclePresenter get() {
        // Each call yields a new presenter; the DoubleCheck wrapper in ActivityComponentBuilder is
        // what limits this to one per component. A null result becomes a NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                ActivityModule.provideBillingCyclePresenter(preferenceStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<BillingCyclePresenter> create(
            ActivityModule module, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new BillingCyclePresenterFactory(module, preferenceStoreProvider);
    }
}
