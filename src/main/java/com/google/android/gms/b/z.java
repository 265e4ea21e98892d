package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a() after a delay through a handler on the main looper. d is nonzero only while a run is
 * pending, and e gates whether a() is called at all.
 */
abstract class z {
    private static volatile Handler b;
    private final Runnable c;
    private final at a;
    private volatile long d;
    private boolean e;

    z(at service) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(service);
        this.a = service;
        this.e = true;
        this.c = new Runnable() {
            public final void run() {
                // On the main looper the runnable is passed to a.f() instead of running a() here.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    z.this.a.f().a(this);
                    return;
                }

                // Read the pending flag before clearing it, so a run cancelled by c() sees 0 and
                // skips a().
                boolean wasScheduled = z.this.b();
                z.this.d = 0L;
                if (wasScheduled && z.this.e) {
                    z.this.a();
                    return;
                }
            }
        };
    }

    public abstract void a();

    public final boolean b() {
        return this.d != 0L;
    }

    public final void c() {
        this.d = 0L;
        d().removeCallbacks(this.c);
    }

    /**
     * Any earlier schedule is cancelled first, so a negative time only cancels.
     */
    public final void a(long time) {
        this.c();

        if (time >= 0L) {
            this.d = a.h.a();

            if (!d().postDelayed(this.c, time))
                this.a.e().a.a("Failed to schedule delayed post. time", Long.valueOf(time));
        }
    }

    /**
     * The handler is created lazily with double-checked locking. The volatile field makes the
     * instance other threads see fully built.
     */
    private Handler d() {
        if (b != null) {
            return b;
        } else {
            synchronized (z.class) {
                if (b == null) {
                    b = new Handler(a.a.getMainLooper());
                }

                return b;
            }
        }
    }
}
