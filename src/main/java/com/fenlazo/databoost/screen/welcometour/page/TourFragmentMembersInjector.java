/*
 * Dagger members injector for BaseTourFragment. It assigns a PreferenceStore, taken from the given
 * provider, to the fragment's store field. A null fragment raises NullPointerException.
 */
package com.fenlazo.databoost.screen.welcometour.page;

import com.fenlazo.databoost.util.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TourFragmentMembersInjector implements MembersInjector<BaseTourFragment> {
  private final Provider<PreferenceStore> storeProvider;

  private TourFragmentMembersInjector(Provider<PreferenceStore> storeProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public final void injectMembers(BaseTourFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider decides whether each injection gets the same store or a new one.
    instance.store = storeProvider.get();
  }

  public static MembersInjector<BaseTourFragment> create(
      Provider<PreferenceStore> storeProvider) {
    return new TourFragmentMembersInjector(storeProvider);
  }
}
