/*
 * Base for jobs that post on eventBus, which injection fills after construction rather than the
 * constructor.
 */
package com.fenlazo.databoost.events;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseJob extends Job {
    protected EventBus eventBus;

    protected BaseJob(Params params) {
        super(params);
    }
}
