// Stand-in for the Optimizely SDK's entry point (com.optimizely.Optimizely): not served here.
package com.optimizely;

import android.app.Application;

import com.optimizely.Variable.LiveVariable;

/**
 * Starts Optimizely with a project token and hands out live variables. There is no experiment
 * service here, so no live variable is ever defined.
 */
public final class Optimizely {

    private Optimizely() {
    }

    /**
     * Returns the live variable defined for the key, or null when no experiment defines it.
     */
    public static LiveVariable<Integer> integerForKey(String variableKey) {
        return null;
    }

    /**
     * A configuration switch of the SDK; there is no service here for it to configure.
     */
    public static void m() {
    }

    /**
     * A configuration switch of the SDK; there is no service here for it to configure.
     */
    public static void e() {
    }

    /**
     * Starts Optimizely for the application with the project token.
     */
    public static void startOptimizelyWithAPIToken(String token, Application app) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("An Optimizely token is required");
        }
    }
}
