package com.fenlazo.databoost.di;

import com.fenlazo.databoost.util.PreferenceStore;

public final class ActivityPresenterModule_MembersInjector
        implements a.a_2<ActivityPresenterModule> {
    private final c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private ActivityPresenterModule_MembersInjector(
            c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        // Asserts run only when enabled, so a null provider may get through here.
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static a.a_2<ActivityPresenterModule> create(
            c.a.a_2<PreferenceStore> preferenceStoreProvider) {
        return new ActivityPresenterModule_MembersInjector(preferenceStoreProvider);
    }

    /**
     * A null instance throws NullPointerException before the provider is touched. Each call asks
     * the provider again and overwrites any store set earlier.
     */
    @Override
    public final void a(ActivityPresenterModule instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceStore = preferenceStoreProvider.a();
    }
}
