/*
 * Supplies the Application stored in an AppModule.
 */
package com.fenlazo.databoost.di;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
    private final AppModule module;

    private ApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Reads the field on each call rather than at creation, so a null application fails here with
     * a NullPointerException carrying the message below.
     */
    @Override
    public final Application get() {
        return dagger.internal.Preconditions.checkNotNull(
                module.application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
