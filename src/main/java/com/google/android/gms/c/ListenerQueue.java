package com.google.android.gms.c;

import java.util.Queue;

public final class ListenerQueue<TResult> {

    private final Object lock = new Object();
    private Queue<OnCompleteListener<TResult>> listeners;
    private boolean draining;

    ListenerQueue() {}

    /**
     * Only one thread drains the queue at a time. draining marks a drain in progress, and a null queue
     * means there is nothing to drain.
     */
    public final void flush() {
        synchronized(this.lock) {
            if(this.listeners == null || this.draining) {
                return;
            }

            this.draining = true;
        }

        while(true) {
            // Each poll takes the lock on its own, and draining is reset under that lock once the queue
            // is empty.
            synchronized(this.lock) {
                OnCompleteListener<TResult> listener = this.listeners.poll();
                if(listener == null) {
                    this.draining = false;
                    return;
                }
            }

        }
    }
}
