package com.fenlazo.databoost.screen.streak;

import com.fenlazo.databoost.base.BaseFragment_MembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

/**
 * StreakFragment declares no injected fields of its own, so both values go through BaseFragment's
 * helpers.
 */
public final class StreakFragment_MembersInjector implements a.a_2 {
    private final c.a.a_2<org.greenrobot.eventbus.c_2> eventBusProvider;
    private final c.a.a_2<PreferenceStore> preferencesProvider;

    public static a.a_2<StreakFragment> create(c.a.a_2<org.greenrobot.eventbus.c_2> eventBusProvider, c.a.a_2<PreferenceStore> preferencesProvider) {
        return new StreakFragment_MembersInjector(eventBusProvider, preferencesProvider);
    }

    @Override
    public final void a(Object target) {
        StreakFragment instance = (StreakFragment) target;
        // A null target raises NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseFragment_MembersInjector.injectEventBus(instance, this.eventBusProvider);
            BaseFragment_MembersInjector.injectPreferences(instance, this.preferencesProvider);
        }
    }

    private StreakFragment_MembersInjector(c.a.a_2<org.greenrobot.eventbus.c_2> eventBusProvider, c.a.a_2<PreferenceStore> preferencesProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider fails
        // later, at injection.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }
}
