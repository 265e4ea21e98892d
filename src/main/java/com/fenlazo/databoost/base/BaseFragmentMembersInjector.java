/*
 * Copies an event bus and a preference store from two providers into a BaseFragment's public
 * fields. injectMembers fills both fields from the providers this injector holds. The static
 * injectEventBus and injectStorage each fill one field from a provider passed in, with no injector
 * instance needed.
 */
package com.fenlazo.databoost.base;

import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public final class BaseFragmentMembersInjector<V extends AppView, P extends AppPresenter<V>>
        implements dagger.MembersInjector {
    @Override
    public final void injectMembers(final Object instance) {
        // The cast runs before the null check. A null is rejected with NullPointerException, and
        // an object of another type throws ClassCastException.
        BaseFragment baseFragment = (BaseFragment) instance;
        if (baseFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            baseFragment.eventBus = eventBusProvider.get();
            baseFragment.storage = storageProvider.get();
        }
    }

    /**
     * Calls provider.get once and stores the result. A null instance throws NullPointerException
     * on the field write.
     */
    public static <V extends AppView, P extends AppPresenter<V>> void injectEventBus(
            BaseFragment<V, P> instance,
            javax.inject.Provider<EventBus> provider) {
        instance.eventBus = provider.get();
    }

    public static <V extends AppView, P extends AppPresenter<V>> void injectStorage(
            BaseFragment<V, P> instance,
            javax.inject.Provider<PreferenceStore> provider) {
        instance.storage = provider.get();
    }

    private javax.inject.Provider<EventBus> eventBusProvider;

    private javax.inject.Provider<PreferenceStore> storageProvider;

    /**
     * The providers are stored without null checks, so a null provider only fails when
     * injectMembers calls get.
     */
    public BaseFragmentMembersInjector(javax.inject.Provider<EventBus> eventBusProvider,
            javax.inject.Provider<PreferenceStore> storageProvider) {
        this.eventBusProvider = eventBusProvider;
        this.storageProvider = storageProvider;
    }
}
