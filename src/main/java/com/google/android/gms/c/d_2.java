package com.google.android.gms.c;

import java.util.Queue;

public final class d_2<TResult> {

    private final Object a = new Object();
    private Queue<c_2<TResult>> b;
    private boolean c;

    d_2() {}

    /**
     * Only one thread drains the queue at a time. c marks a drain in progress, and a null queue
     * means there is nothing to drain.
     */
    public final void a() {
        synchronized(this.a) {
            if(this.b == null || this.c) {
                return;
            }

            this.c = true;
        }

        while(true) {
            // Each poll takes the lock on its own, and c is reset under that lock once the queue
            // is empty.
            synchronized(this.a) {
                c_2<TResult> listener = this.b.poll();
                if(listener == null) {
                    this.c = false;
                    return;
                }
            }

        }
    }
}
