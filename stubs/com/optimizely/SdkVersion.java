// Stand-in for the Optimizely SDK class com.optimizely.SdkVersion: not served here.
package com.optimizely;

/**
 * The version of the SDK, sent with each event.
 */
public final class SdkVersion {

    private static final String VERSION = "stand-in";

    private SdkVersion() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
