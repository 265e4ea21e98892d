package com.fenlazo.databoost.events;

import com.b.a.a.i_2;
import com.b.a.a.o;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for jobs that post results on the injected event bus.
 */
public abstract class BaseJob extends i_2 {
    /**
     * Null until member injection runs.
     */
    protected EventBus eventBus;

    protected BaseJob(o params) {
        super(params);
    }
}
