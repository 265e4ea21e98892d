package com.fenlazo.databoost;

import com.b.a.a.k;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.c_2;

/**
 * Assigns storage, jobManager and eventBus on a DataBoostApplication from the providers passed to
 * create().
 */
public final class DataBoostApplicationMembersInjector implements a.a_2 {
    @Override
  public final void a(final Object instance) {
    // A different type throws ClassCastException here, and null throws NullPointerException. Each
    // call takes a fresh value from every provider.
    DataBoostApplication dataBoostApplication = (DataBoostApplication) instance;
    if (dataBoostApplication == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      dataBoostApplication.storage = storageProvider.a();
      dataBoostApplication.jobManager = jobManagerProvider.a();
      dataBoostApplication.eventBus = eventBusProvider.a();
    }
  }

  private final c.a.a_2<PreferenceStore> storageProvider;
  private final c.a.a_2<k> jobManagerProvider;
  private final c.a.a_2<c_2> eventBusProvider;

  private DataBoostApplicationMembersInjector(
      c.a.a_2<PreferenceStore> storageProvider,
      c.a.a_2<k> jobManagerProvider,
      c.a.a_2<c_2> eventBusProvider) {
    // These null checks run only when assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static a.a_2<DataBoostApplication> create(
      c.a.a_2<PreferenceStore> storageProvider,
      c.a.a_2<k> jobManagerProvider,
      c.a.a_2<c_2> eventBusProvider) {
    return new DataBoostApplicationMembersInjector(
        storageProvider, jobManagerProvider, eventBusProvider);
  }
}
