package com.google.android.gms.c;

public final class e_2<TResult> extends a_2<TResult> {

    public final Object a = new Object();
    public final d_2<TResult> b = new d_2<>();
    public TResult d;
    public boolean c;
    public Exception e;

    e_2() {}

    /**
     * Fails if the task has already completed.
     */
    public final void a() {
        com.google.android.gms.common.internal.Preconditions.checkState(!this.c,  "Task is already complete");
    }

    /**
     * Completes with the exception only once, and later calls return false. The queue is drained
     * outside the lock.
     */
    public final boolean a(Exception exception) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.a) {
            if (this.c)
                return false;

            this.c = true;
            this.e = exception;
        }

        this.b.a();
        return true;
    }
}
