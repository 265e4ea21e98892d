package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Runs onRun() after a delay through a handler on the main looper. scheduledAt is nonzero only
 * while a run is pending, and enabled gates whether onRun() is called at all.
 */
abstract class DelayedRunner {
    private static volatile Handler handler;
    private final Runnable runnable;
    private final AnalyticsServiceContext service;
    private volatile long scheduledAt;
    private boolean enabled;

    DelayedRunner(AnalyticsServiceContext service) {
        Preconditions.checkNotNull(service);
        this.service = service;
        this.enabled = true;
        this.runnable = new Runnable() {
            public final void run() {
                // On the main looper the runnable is passed to service.getDispatcher() instead of
                // running onRun() here.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    DelayedRunner.this.service.getDispatcher().dispatch(this);
                    return;
                }

                // Read the pending flag before clearing it, so a run cancelled by cancel() sees 0 and
                // skips onRun().
                boolean wasScheduled = DelayedRunner.this.isScheduled();
                DelayedRunner.this.scheduledAt = 0L;
                if (wasScheduled && DelayedRunner.this.enabled) {
                    DelayedRunner.this.onRun();
                    return;
                }
            }
        };
    }

    public abstract void onRun();

    public final boolean isScheduled() {
        return this.scheduledAt != 0L;
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        getHandler().removeCallbacks(this.runnable);
    }

    /**
     * Any earlier schedule is cancelled first, so a negative time only cancels.
     */
    public final void schedule(long time) {
        this.cancel();

        if (time >= 0L) {
            this.scheduledAt = service.clock.currentTimeMillis();

            if (!getHandler().postDelayed(this.runnable, time))
                this.service.getMonitor().logger.warn("Failed to schedule delayed post. time", Long.valueOf(time));
        }
    }

    /**
     * The handler is created lazily with double-checked locking. The volatile field makes the
     * instance other threads see fully built.
     */
    private Handler getHandler() {
        if (handler != null) {
            return handler;
        } else {
            synchronized (DelayedRunner.class) {
                if (handler == null) {
                    handler = new Handler(service.context.getMainLooper());
                }

                return handler;
            }
        }
    }
}
