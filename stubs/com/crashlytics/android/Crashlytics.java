// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK): not served here.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * The Crashlytics kit. Its static calls reach the core of the instance registered with Fabric.
 */
public class Crashlytics extends Kit {
    public final Answers answers;
    public final CrashlyticsCore core;

    Crashlytics(Answers answers, CrashlyticsCore core) {
        this.answers = answers;
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setString(String key, String value) {
        checkInitialized().core.setString(key, value);
    }

    public static void setUserIdentifier(String identifier) {
        checkInitialized().core.setUserIdentifier(identifier);
    }

    private static Crashlytics checkInitialized() {
        Crashlytics instance = getInstance();
        if (instance == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
        return instance;
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            if (this.core != null) {
                throw new IllegalStateException("CrashlyticsCore Kit already set.");
            }
            this.core = core;
            return this;
        }

        /**
         * A kit not set falls back to a new default instance.
         */
        public Crashlytics build() {
            if (core == null) {
                core = new CrashlyticsCore.Builder().build();
            }
            return new Crashlytics(new Answers(), core);
        }
    }
}
