/*
 * Injects SplashActivity's one field: each injectMembers call takes a value from the preference
 * provider and stores it in the target's preferences field, and a null target is rejected with
 * NullPointerException.
 */
package com.fenlazo.databoost.screen.splash;

import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector {
    private final Provider<PreferenceStore> preferencesProvider;

    public static MembersInjector<SplashActivity> create(Provider<PreferenceStore> preferencesProvider) {
        return new SplashActivity_MembersInjector(preferencesProvider);
    }

    @Override
    public final void injectMembers(Object target) {
        SplashActivity instance = (SplashActivity) target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferences = this.preferencesProvider.get();
        }
    }

    private SplashActivity_MembersInjector(Provider<PreferenceStore> preferencesProvider) {
        // The assert only runs with Java assertions enabled; otherwise a null provider shows up
        // later, when injectMembers calls get.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }
}
