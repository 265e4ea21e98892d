/*
 * Sets a BaseJob's eventBus from the provider passed to create(). The cast comes before the null
 * check, so a null instance still gets the explicit NullPointerException.
 */
package com.fenlazo.databoost.events;

import org.greenrobot.eventbus.EventBus;

public final class BaseJob_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider<EventBus> eventBusProvider;

  @Override
  public final void injectMembers(Object instance) {
    BaseJob target = (BaseJob) instance;
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again rather than caching one bus here.
    target.eventBus = eventBusProvider.get();
  }

  private BaseJob_MembersInjector(javax.inject.Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<BaseJob> create(javax.inject.Provider<EventBus> eventBusProvider) {
    return new BaseJob_MembersInjector(eventBusProvider);
  }
}
