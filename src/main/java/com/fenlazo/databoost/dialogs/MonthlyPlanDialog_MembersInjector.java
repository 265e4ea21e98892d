/*
 * Fills a MonthlyPlanDialog's eventBus and preferences fields from the two providers passed to
 * create(). injectMembers() can run more than once and reassigns both fields each time.
 */
package com.fenlazo.databoost.dialogs;

import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MonthlyPlanDialog_MembersInjector implements MembersInjector {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  @Override
  public final void injectMembers(Object instance) {
    MonthlyPlanDialog target = (MonthlyPlanDialog) instance;
    // Casting null succeeds, so a null instance reaches this check, while an object of another
    // type fails earlier with ClassCastException.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the same EventBus comes back depends on how it
    // is bound.
    target.eventBus = eventBusProvider.get();
    target.preferences = preferencesProvider.get();
  }

  private MonthlyPlanDialog_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MonthlyPlanDialog> create(
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new MonthlyPlanDialog_MembersInjector(eventBusProvider, preferencesProvider);
  }
}
