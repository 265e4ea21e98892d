/*
 * Field injector for ActivityPresenterModule: it keeps a preference-store provider, and on each
 * injectMembers call it writes a value from that provider into the module's public field.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.util.PreferenceStore;

public final class ActivityPresenterModule_MembersInjector
        implements dagger.MembersInjector<ActivityPresenterModule> {
    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private ActivityPresenterModule_MembersInjector(
            javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static dagger.MembersInjector<ActivityPresenterModule> create(
            javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new ActivityPresenterModule_MembersInjector(preferenceStoreProvider);
    }

    @Override
    public final void injectMembers(ActivityPresenterModule instance) {
        // A null target is rejected before the provider is touched, so a bad call never triggers a
        // store lookup.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned on every call, so a second inject replaces the earlier value.
        instance.preferenceStore = preferenceStoreProvider.get();
    }
}
