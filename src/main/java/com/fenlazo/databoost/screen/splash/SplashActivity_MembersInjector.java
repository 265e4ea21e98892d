package com.fenlazo.databoost.screen.splash;

import com.fenlazo.databoost.util.PreferenceStore;

/**
 * Sets SplashActivity's preferences field before onCreate reads it.
 */
public final class SplashActivity_MembersInjector implements a.a_2 {
    private final c.a.a_2<PreferenceStore> preferencesProvider;

    public static a.a_2<SplashActivity> create(c.a.a_2<PreferenceStore> preferencesProvider) {
        return new SplashActivity_MembersInjector(preferencesProvider);
    }

    @Override
    public final void a(Object target) {
        SplashActivity instance = (SplashActivity) target;
        // A null target raises NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The field is assigned directly, so preferences must stay visible to this package.
            instance.preferences = this.preferencesProvider.a();
        }
    }

    private SplashActivity_MembersInjector(c.a.a_2<PreferenceStore> preferencesProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }
}
