/*
 * Injects StreakFragment only through the base fragment's helpers. It keeps the event bus and
 * preference store providers, and each injectMembers call hands the target to
 * BaseFragmentMembersInjector, first for the event bus and then for storage. Only those two
 * base-class injections are made.
 */
package com.fenlazo.databoost.screen.streak;

import com.fenlazo.databoost.base.BaseFragmentMembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class StreakFragment_MembersInjector implements MembersInjector {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PreferenceStore> preferencesProvider;

    public static MembersInjector<StreakFragment> create(Provider<EventBus> eventBusProvider, Provider<PreferenceStore> preferencesProvider) {
        return new StreakFragment_MembersInjector(eventBusProvider, preferencesProvider);
    }

    @Override
    public final void injectMembers(Object target) {
        StreakFragment instance = (StreakFragment) target;
        // A null target is rejected before either helper runs, so neither field is left set on its
        // own.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseFragmentMembersInjector.injectEventBus(instance, this.eventBusProvider);
            BaseFragmentMembersInjector.injectStorage(instance, this.preferencesProvider);
        }
    }

    private StreakFragment_MembersInjector(Provider<EventBus> eventBusProvider, Provider<PreferenceStore> preferencesProvider) {
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }
}
