package com.fenlazo.databoost.di;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements a.a.b_2<EventBus> {

    private final AppModule module;

    private EventBusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Ignores the module. Every call returns the same bus from EventBus.getDefault().
     */
    @Override
    public final EventBus a() {
        return a.a.c_2.a(
                AppModule.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<EventBus> create(AppModule module) {
        return new EventBusFactory(module);
    }
}
