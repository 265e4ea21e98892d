package com.fenlazo.databoost.dialogs;

import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets eventBus and preferences on a MonthlyPlanDialog.
 */
public final class MonthlyPlanDialog_MembersInjector implements a.a_2 {
  private final c.a.a_2<EventBus> eventBusProvider;

  private final c.a.a_2<PreferenceStore> preferencesProvider;

  @Override
  public final void a(Object instance) {
    MonthlyPlanDialog target = (MonthlyPlanDialog) instance;
    // A null instance casts to null, so it reaches this check; other types throw
    // ClassCastException first.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again.
    target.eventBus = eventBusProvider.a();
    target.preferences = preferencesProvider.a();
  }

  private MonthlyPlanDialog_MembersInjector(
      c.a.a_2<EventBus> eventBusProvider,
      c.a.a_2<PreferenceStore> preferencesProvider) {
    // Only checked when assertions are enabled.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static a.a_2<MonthlyPlanDialog> create(
      c.a.a_2<EventBus> eventBusProvider,
      c.a.a_2<PreferenceStore> preferencesProvider) {
    return new MonthlyPlanDialog_MembersInjector(eventBusProvider, preferencesProvider);
  }
}
