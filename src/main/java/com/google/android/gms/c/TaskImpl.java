/*
 * Holds a task's outcome under lock: trySetException completes the task at most once, records the
 * exception, and then drains the listener queue.
 */
package com.google.android.gms.c;

import com.google.android.gms.common.internal.Preconditions;

public final class TaskImpl<TResult> extends Task<TResult> {

    public final Object lock = new Object();
    public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
    public TResult result;
    public boolean complete;
    public Exception exception;

    TaskImpl() {}

    public final void checkNotComplete() {
        Preconditions.checkState(!this.complete,  "Task is already complete");
    }

    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            // A second completion returns false and keeps the first exception in place.
            if (this.complete)
                return false;

            this.complete = true;
            this.exception = exception;
        }

        // Flushed after the synchronized block ends, so the queue's own lock is never taken while
        // lock is held.
        this.listenerQueue.flush();
        return true;
    }
}
