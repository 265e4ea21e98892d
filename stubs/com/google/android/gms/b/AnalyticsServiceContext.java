// Stand-in for a play-services internal (com.google.android.gms.b.AnalyticsServiceContext, the
// analytics service context that the tree's delayed runner uses): not served here.
package com.google.android.gms.b;

import android.content.Context;
import android.util.Log;

/**
 * The application context, a clock, a dispatcher that runs work off the main thread and a monitor
 * that logs.
 */
public class AnalyticsServiceContext {
    public final Context context;
    public final Clock clock = new Clock();
    private final Dispatcher dispatcher = new Dispatcher();
    private final Monitor monitor = new Monitor();

    public AnalyticsServiceContext(final Context context) {
        this.context = context;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public static class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static class Dispatcher {
        public void dispatch(final Runnable runnable) {
            new Thread(runnable).start();
        }
    }

    public static class Monitor {
        public final Logger logger = new Logger();
    }

    public static class Logger {
        public void warn(final String message, final Object value) {
            Log.w("GAv4", message + ": " + value);
        }
    }
}
