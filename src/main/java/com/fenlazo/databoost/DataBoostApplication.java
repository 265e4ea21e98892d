package com.fenlazo.databoost;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.b.a.a.k;
import com.b.a.a.o;
import com.b.a.a.s;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.g;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.AppComponentImpl;
import com.fenlazo.databoost.di.AppModule;
import com.fenlazo.databoost.util.placeholder.Placeholder;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.events.AdvertisingIdJob;
import com.fenlazo.databoost.events.message.AdvertisingIdEvent;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.j;

/**
 * Builds the injection graph, registers for events, sets up the advertising ID and starts crash
 * reporting.
 */
public class DataBoostApplication extends Application {
    protected k jobManager;
    private String advertisingId;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    public AppComponent appComponent;
    protected c_2 eventBus;
    protected PreferenceStore storage;

    @Override
    public void onCreate() {
        super.onCreate();
        // When ProcessPhoenix.a(this) is true, nothing below runs, so storage, eventBus and
        // appContext stay unset in that process.
        if (ProcessPhoenix.a(this)) {
            return;
        }

        // Set before anything calls getStorage(), which casts this context back to reach storage.
        appContext = this;
        AppComponentImpl.Builder componentBuilder = AppComponentImpl.builder();
        componentBuilder.appModule = a.a.c_2.a(new AppModule(this));
        if (componentBuilder.appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        this.appComponent = new AppComponentImpl(componentBuilder);
        // This fills storage, jobManager and eventBus, so it must come before eventBus.a(this) and
        // any storage read.
        this.appComponent.inject(this);
        // Registered here and unregistered in onTerminate. onAdvertisingIdUpdated receives events
        // only in between.
        this.eventBus.a(this);

        // If the advertising ID has already been sent to us, use it.
        // Otherwise, preload our advertising ID.
        if (this.advertisingId != null) {
            this.updateAdvertisingId(advertisingId);
        } else {
            f.a.a_2.a("Preloading AdvertisingId...");
            // An ID stored by an earlier run is reused, and a job is queued only when none is
            // stored.
            advertisingId = this.storage.readString("ADVERTISEMENT_ID");

            if (advertisingId == null) {
                // Cancel any queued advertising id job, then queue a new one.
                s constraint = s.ANY;
                String[] tags = {"AdvertisingIdJob"};
                if (constraint == null) {
                    throw new IllegalArgumentException("must provide a TagConstraint");
                }
                // The cancel is queued before the add, so a job tagged "AdvertisingIdJob" that is
                // still queued does not run alongside the new one.
                com.b.a.a.f.a.c_2 cancelMessage = this.jobManager.d.a(com.b.a.a.f.a.c_2.class);
                cancelMessage.f = null;
                cancelMessage.d = constraint;
                cancelMessage.e = tags;
                this.jobManager.c.a(cancelMessage);

                AdvertisingIdJob job = new AdvertisingIdJob(new o());
                com.b.a.a.f.a.a_2 addMessage = this.jobManager.d.a(com.b.a.a.f.a.a_2.class);
                addMessage.d = job;
                this.jobManager.c.a(addMessage);
            } else {
                updateAdvertisingId(advertisingId);
            }
        }

        Placeholder componentsFactory = new Placeholder();
        this.refWatcher = com.d.a.a_2.a;

        Crashlytics.Builder builder = new Crashlytics.Builder();
        CrashlyticsCore.Builder core = new CrashlyticsCore.Builder();
        core.a = false;
        CrashlyticsCore coreKit = core.a();
        if (builder.c != null) {
            throw new IllegalStateException("CrashlyticsCore Kit already set.");
        }
        builder.c = coreKit;
        if (builder.d != null) {
            if (builder.c != null) {
                throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
            }
            builder.c = builder.d.a();
        }
        // Any kit not already set falls back to a new default instance before the Crashlytics kit
        // is registered.
        if (builder.a == null) {
            builder.a = new Answers();
        }
        if (builder.b == null) {
            builder.b = new Beta();
        }
        if (builder.c == null) {
            builder.c = new CrashlyticsCore();
        }
        b.a.a.a.c_2.a(this, new Crashlytics(builder.a, builder.b, builder.c));

        try {
            Crashlytics.a("build_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The build version is simply not reported.
        }
        // Reads the stored ID, which is null on a first run until the job reports one.
        Crashlytics.a(getStorage().readString("ADVERTISEMENT_ID"));
        b.a.a.a.c_2.a(this, new Answers());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.eventBus.b(this);
    }

    /**
     * Delivered on the main thread. An event carrying an error leaves the current ID untouched.
     */
    @j(a = ThreadMode.MAIN)
    public void onAdvertisingIdUpdated(AdvertisingIdEvent event) {
        f.a.a_2.a("Received AdvertisingId.");
        if (event.getError() != null) {
            f.a.a_2.a("An error occurred while retrieving the AdvertisingId:\n %s", event.getError().getMessage());
        } else {
            this.updateAdvertisingId(event.advertisingId);
        }
    }

    /**
     * Persists the ID first, then sets it as the tracker's "&uid" and as the analytics user ID.
     */
    private void updateAdvertisingId(String advertisingId) {
        f.a.a_2.a("Updating AdvertisingId to %s.", advertisingId);
        this.advertisingId = advertisingId;

        this.storage.writeString("ADVERTISEMENT_ID", this.advertisingId);

        g tracker = this.getTracker();
        tracker.a("&uid", advertisingId);

        AmplitudeEvents.setUserId2(this.advertisingId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private g tracker;

    /**
     * Synchronized so concurrent first callers share one lazily created tracker.
     */
    public final synchronized g getTracker() {
        if (tracker == null) {
            com.google.android.gms.analytics.c_2 analytics = com.google.android.gms.analytics.c_2.a(this);
            tracker = analytics.b();
        }

        return tracker;
    }

    protected com.d.a.a_2 refWatcher;

    public static com.d.a.a_2 getRefWatcher(Context context) {
        // The context must belong to this application, otherwise the cast throws
        // ClassCastException.
        DataBoostApplication application = (DataBoostApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static PreferenceStore getStorage(){
        // Throws NullPointerException if called before onCreate has set appContext.
        return ((DataBoostApplication)getAppContext()).storage;
    }
}
