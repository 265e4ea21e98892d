/*
 * Builds a streak presenter on each get() call. It takes an interactor from the provider, wraps it
 * in a new StreakPresenterImpl, and then links the interactor back to that presenter, so each side
 * refers to the other.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakPresenter;
import com.fenlazo.databoost.screen.streak.StreakPresenterImpl;

/**
 * A factory for {@link StreakPresenter} instances.
 */
public final class StreakPresenterFactory implements dagger.internal.Factory<StreakPresenter> {
  /**
   * Held but never read by get().
   */
  private final DialogModule module;
  private final javax.inject.Provider<StreakInteractor> streakInteractorProvider;

  @Override
  public final StreakPresenter get() {
    StreakInteractor interactor = streakInteractorProvider.get();
    StreakPresenterImpl presenter = new StreakPresenterImpl(interactor);
    // The back link needs the presenter object, so it can only be set once the constructor has
    // returned.
    interactor.setPresenter(presenter);
    // The value comes straight from new, so this check never throws here.
    return dagger.internal.Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
  }

  private StreakPresenterFactory(DialogModule module, javax.inject.Provider<StreakInteractor> streakInteractorProvider) {
    assert module != null;
    this.module = module;
    assert streakInteractorProvider != null;
    this.streakInteractorProvider = streakInteractorProvider;
  }

  public static dagger.internal.Factory<StreakPresenter> create(
      DialogModule module, javax.inject.Provider<StreakInteractor> streakInteractorProvider) {
    return new StreakPresenterFactory(module, streakInteractorProvider);
  }
}
