package com.fenlazo.databoost.base;

import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.c_2;

/**
 * Sets eventBus and storage on a BaseFragment from its providers.
 */
public final class BaseFragmentMembersInjector<V extends AppView, P extends AppPresenter<V>>
        implements a.a_2 {
    @Override
    public final void a(final Object instance) {
        // A null instance throws NullPointerException. Each call takes fresh values from the
        // providers.
        BaseFragment baseFragment = (BaseFragment) instance;
        if (baseFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            baseFragment.eventBus = eventBusProvider.a();
            baseFragment.storage = storageProvider.a();
        }
    }

    /**
     * Static helpers that each set one field from the given provider.
     */
    public static <V extends AppView, P extends AppPresenter<V>> void injectEventBus(
            BaseFragment<V, P> instance,
            c.a.a_2<c_2> provider) {
        instance.eventBus = provider.a();
    }

    public static <V extends AppView, P extends AppPresenter<V>> void injectStorage(
            BaseFragment<V, P> instance,
            c.a.a_2<PreferenceStore> provider) {
        instance.storage = provider.a();
    }

    private c.a.a_2<c_2> eventBusProvider;

    private c.a.a_2<PreferenceStore> storageProvider;
}
