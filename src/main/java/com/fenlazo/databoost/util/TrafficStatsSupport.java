package com.fenlazo.databoost.util;

import android.net.TrafficStats;

/**
 * Contains utility methods for dealing with {@link TrafficStats}.
 */
public final class TrafficStatsSupport {

    /**
     * Returns a boolean indicating if {@link TrafficStats} is supported by the current device/build.
     *
     * @return True if {@link TrafficStats} is supported
     */
    public static boolean isTrafficStatsSupported() {
        // Both the receive and transmit totals must be available. If either reports UNSUPPORTED,
        // the device counts as unsupported.
        return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED
                && TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED;
    }
}
