package com.fenlazo.databoost.receiver;

import com.fenlazo.databoost.util.PreferenceStore;

/**
 * Copies the provider's value into the receiver's settings field; a null receiver throws
 * NullPointerException.
 */
public final class DataPollingReceiver_MembersInjector implements a.a_2<DataPollingReceiver> {
  private final c.a.a_2<PreferenceStore> settingsProvider;

  private DataPollingReceiver_MembersInjector(c.a.a_2<PreferenceStore> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final void a(DataPollingReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.a();
  }

  public static a.a_2<DataPollingReceiver> create(c.a.a_2<PreferenceStore> settingsProvider) {
    return new DataPollingReceiver_MembersInjector(settingsProvider);
  }
}
