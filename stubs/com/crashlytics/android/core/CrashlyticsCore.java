// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Crashlytics SDK): not served here.
package com.crashlytics.android.core;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Keeps the keys and the user identifier it is given, unless it was built disabled.
 */
public class CrashlyticsCore extends Kit {
    private final boolean disabled;
    private final Map<String, String> attributes = new HashMap<>();
    private String userIdentifier;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void setString(String key, String value) {
        if (!disabled) {
            attributes.put(key, value);
        }
    }

    public synchronized void setUserIdentifier(String identifier) {
        if (!disabled) {
            userIdentifier = identifier;
        }
    }

    /**
     * Returns a copy of the keys set so far.
     */
    public synchronized Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public static class Builder {
        private boolean disabled = false;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
