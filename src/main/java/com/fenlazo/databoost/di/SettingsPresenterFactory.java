package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.settings.SettingsPresenter;
import com.fenlazo.databoost.screen.settings.SettingsPresenterImpl;

public final class SettingsPresenterFactory implements a.a.b_2<SettingsPresenter> {
    private final DialogModule module;

    private SettingsPresenterFactory(DialogModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Needs nothing from the graph. Every call returns a new SettingsPresenterImpl built with no
     * arguments.
     */
    @Override
    public final SettingsPresenter a() {
        return a.a.c_2.a(
                new SettingsPresenterImpl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<SettingsPresenter> create(DialogModule module) {
        return new SettingsPresenterFactory(module);
    }
}
