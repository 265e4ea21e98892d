/*
 * Returns a new SettingsPresenterImpl on each get with no dependencies; the DoubleCheck wrapper in
 * the dialog component limits this to one per component.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.settings.SettingsPresenter;
import com.fenlazo.databoost.screen.settings.SettingsPresenterImpl;

public final class SettingsPresenterFactory implements dagger.internal.Factory<SettingsPresenter> {
    private final DialogModule module;

    private SettingsPresenterFactory(DialogModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final SettingsPresenter get() {
        // Constructing directly means the null check below cannot fail.
        return dagger.internal.Preconditions.checkNotNull(
                new SettingsPresenterImpl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<SettingsPresenter> create(DialogModule module) {
        return new SettingsPresenterFactory(module);
    }
}
