// Stand-in for a play-services internal (com.google.android.gms.b.at, the analytics service
// context that the tree's delayed runner uses): not served here.
package com.google.android.gms.b;

import android.content.Context;
import android.util.Log;

/**
 * The application context, a clock, a dispatcher that runs work off the main thread and a monitor
 * that logs.
 */
public class at {
    public final Context a;
    public final Clock h = new Clock();
    private final Dispatcher dispatcher = new Dispatcher();
    private final Monitor monitor = new Monitor();

    public at(final Context context) {
        this.a = context;
    }

    public Dispatcher f() {
        return dispatcher;
    }

    public Monitor e() {
        return monitor;
    }

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }

    public static class Dispatcher {
        public void a(final Runnable runnable) {
            new Thread(runnable).start();
        }
    }

    public static class Monitor {
        public final Logger a = new Logger();
    }

    public static class Logger {
        public void a(final String message, final Object value) {
            Log.w("GAv4", message + ": " + value);
        }
    }
}
