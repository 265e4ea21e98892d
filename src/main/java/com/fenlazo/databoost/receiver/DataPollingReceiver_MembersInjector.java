/*
 * Fills the PreferenceStore field of a DataPollingReceiver from a provider and rejects a null
 * instance with NullPointerException; instances are built only through the static create factory.
 */
package com.fenlazo.databoost.receiver;

import com.fenlazo.databoost.util.PreferenceStore;

public final class DataPollingReceiver_MembersInjector implements dagger.MembersInjector<DataPollingReceiver> {
  private final javax.inject.Provider<PreferenceStore> settingsProvider;

  private DataPollingReceiver_MembersInjector(javax.inject.Provider<PreferenceStore> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final void injectMembers(DataPollingReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on every injection, so whether receivers share one store depends on
    // the provider passed to create.
    instance.settings = settingsProvider.get();
  }

  public static dagger.MembersInjector<DataPollingReceiver> create(javax.inject.Provider<PreferenceStore> settingsProvider) {
    return new DataPollingReceiver_MembersInjector(settingsProvider);
  }
}
