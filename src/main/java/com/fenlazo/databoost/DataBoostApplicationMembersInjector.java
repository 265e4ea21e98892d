/*
 * Copies a preference store, a job manager and an event bus from three providers into the matching
 * fields of a DataBoostApplication. create wraps the providers. injectMembers then calls each
 * provider once per injection, in the order storage, job manager, event bus.
 */
package com.fenlazo.databoost;

import com.birbit.android.jobqueue.JobManager;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public final class DataBoostApplicationMembersInjector implements dagger.MembersInjector {
    @Override
  public final void injectMembers(final Object instance) {
    // The cast runs before the null check. A null is rejected with NullPointerException, and an
    // object of another type throws ClassCastException.
    DataBoostApplication dataBoostApplication = (DataBoostApplication) instance;
    if (dataBoostApplication == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      dataBoostApplication.storage = storageProvider.get();
      dataBoostApplication.jobManager = jobManagerProvider.get();
      dataBoostApplication.eventBus = eventBusProvider.get();
    }
  }

  /**
   * Held for the injector's lifetime. get is called on each injectMembers call, not at
   * construction.
   */
  private final javax.inject.Provider<PreferenceStore> storageProvider;
  private final javax.inject.Provider<JobManager> jobManagerProvider;
  private final javax.inject.Provider<EventBus> eventBusProvider;

  private DataBoostApplicationMembersInjector(
      javax.inject.Provider<PreferenceStore> storageProvider,
      javax.inject.Provider<JobManager> jobManagerProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails when injectMembers calls get.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * This is the only way to build the injector, since the constructor is private.
   */
  public static dagger.MembersInjector<DataBoostApplication> create(
      javax.inject.Provider<PreferenceStore> storageProvider,
      javax.inject.Provider<JobManager> jobManagerProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new DataBoostApplicationMembersInjector(
        storageProvider, jobManagerProvider, eventBusProvider);
  }
}
