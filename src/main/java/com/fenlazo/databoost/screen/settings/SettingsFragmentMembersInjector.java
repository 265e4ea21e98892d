/*
 * Fills the EventBus and PreferenceStore a SettingsFragment gets through its base fragment, each
 * taken from a Provider supplied to the static create factory. injectMembers passes each provider
 * to a static helper on BaseFragmentMembersInjector.
 */
package com.fenlazo.databoost.screen.settings;

import com.fenlazo.databoost.base.BaseFragmentMembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private SettingsFragmentMembersInjector(Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, during injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's own injector holds no state beyond the two providers. The actual field writes
    // happen in the base injector's helpers.
    BaseFragmentMembersInjector.injectEventBus(instance, eventBusProvider);
    BaseFragmentMembersInjector.injectStorage(instance, preferencesProvider);
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new SettingsFragmentMembersInjector(eventBusProvider, preferencesProvider);
  }
}
