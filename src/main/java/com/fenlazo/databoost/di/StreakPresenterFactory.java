package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakPresenter;
import com.fenlazo.databoost.screen.streak.StreakPresenterImpl;

/**
 * A factory for {@link StreakPresenter} instances.
 */
public final class StreakPresenterFactory implements a.a.b_2<StreakPresenter> {
  /**
   * Held but never read by a().
   */
  private final DialogModule module;
  private final c.a.a_2<StreakInteractor> streakScreenProvider;

  @Override
  public final StreakPresenter a() {
    // The provider is asked for an interactor on every call, so each presenter gets its own.
    StreakInteractor interactor = streakScreenProvider.a();
    StreakPresenterImpl presenter = new StreakPresenterImpl(interactor);
    // The presenter must exist before the interactor can point back to it; this links the two in
    // both directions.
    interactor.setPresenter(presenter);
    StreakPresenterImpl presenter1 = presenter;
    // Throws with this message if the presenter is null, which the preceding construction rules
    // out.
    return (StreakPresenter) a.a.c_2.a(presenter1, "Cannot return null from a non-@Nullable @Provides method");
  }

  private StreakPresenterFactory(DialogModule module, c.a.a_2<StreakInteractor> streakScreenProvider) {
    // Only checked when assertions are enabled.
    assert module != null;
    this.module = module;
    assert streakScreenProvider != null;
    this.streakScreenProvider = streakScreenProvider;
  }

  public static a.a.b_2<StreakPresenter> create(
      DialogModule module, c.a.a_2<StreakInteractor> streakScreenProvider) {
    return new StreakPresenterFactory(module, streakScreenProvider);
  }
}
