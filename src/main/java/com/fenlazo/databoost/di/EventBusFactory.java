/*
 * Supplies the event bus through AppModule's static method; each get returns greenrobot's default
 * instance, so every result is the same bus.
 */
package com.fenlazo.databoost.di;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements dagger.internal.Factory<EventBus> {

    private final AppModule module;

    private EventBusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final EventBus get() {
        return dagger.internal.Preconditions.checkNotNull(
                AppModule.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<EventBus> create(AppModule module) {
        return new EventBusFactory(module);
    }
}
