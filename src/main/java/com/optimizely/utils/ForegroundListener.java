package com.optimizely.utils;

/** Interface definition for listeners notified when the foreground state changes. */
public interface ForegroundListener {
    /**
     * isForeground is true on entering the foreground, false on leaving it.
     */
    void onStateChanged(boolean isForeground);
}
