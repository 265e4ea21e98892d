// Stand-in for the Optimizely SDK class com.optimizely.utils.DeviceUtils: not served here.
package com.optimizely.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device facts the events carry.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String normalizeId(final String optimizelyId) {
        return optimizelyId != null ? optimizelyId.trim() : null;
    }

    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getPlatform() {
        return "android";
    }
}
