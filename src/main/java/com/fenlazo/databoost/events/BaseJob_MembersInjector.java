package com.fenlazo.databoost.events;

import org.greenrobot.eventbus.EventBus;

public final class BaseJob_MembersInjector implements a.a_2 {
  private final c.a.a_2<EventBus> eventBusProvider;

  @Override
  public final void a(Object instance) {
    BaseJob target = (BaseJob) instance;
    // A null instance casts to null, so it reaches this check; any non-BaseJob throws
    // ClassCastException first.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection.
    target.eventBus = eventBusProvider.a();
  }

  private BaseJob_MembersInjector(c.a.a_2<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static a.a_2<BaseJob> create(c.a.a_2<EventBus> eventBusProvider) {
    return new BaseJob_MembersInjector(eventBusProvider);
  }
}
