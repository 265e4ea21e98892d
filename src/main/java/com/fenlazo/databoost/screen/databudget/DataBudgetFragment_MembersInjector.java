/*
 * Fills the event bus and preference store fields that DataBudgetFragment inherits from
 * BaseFragment, taking them from providers through BaseFragmentMembersInjector. create builds an
 * injector from the two providers, and injectMembers rejects a null fragment.
 */
package com.fenlazo.databoost.screen.databudget;

import com.fenlazo.databoost.base.BaseFragmentMembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class DataBudgetFragment_MembersInjector implements MembersInjector<DataBudgetFragment> {
  private final Provider<EventBus> eventBus;

  private final Provider<PreferenceStore> preferenceStore;

  @Override
  public void injectMembers(DataBudgetFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is passed through as is, so fetching the instance is left to the BaseFragment
    // helpers.
    BaseFragmentMembersInjector.injectEventBus(instance, eventBus);
    BaseFragmentMembersInjector.injectStorage(instance, preferenceStore);
  }

  private DataBudgetFragment_MembersInjector(Provider<EventBus> eventBus,
      Provider<PreferenceStore> preferenceStore) {
    assert eventBus != null;
    this.eventBus = eventBus;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  public static MembersInjector<DataBudgetFragment> create(Provider<EventBus> eventBus,
      Provider<PreferenceStore> preferenceStore) {
    return new DataBudgetFragment_MembersInjector(eventBus, preferenceStore);
  }
}
