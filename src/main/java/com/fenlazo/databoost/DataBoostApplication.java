/*
 * Sets up process-wide state when the application starts. It builds the dependency component,
 * injects a preference store, job queue and event bus into itself, and registers on the bus. It
 * then takes the advertising ID from preferences, or queues a background job whose outcome arrives
 * as an AdvertisingIdEvent, and pushes the ID into preferences, the analytics tracker and
 * Amplitude. Crash reporting starts after that step and is tagged with the app version and the
 * stored ID. The static accessors only work after onCreate has run in a process that is not the
 * Phoenix process.
 */
package com.fenlazo.databoost;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import io.fabric.sdk.android.Fabric;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.squareup.leakcanary.RefWatcher;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.AppComponentImpl;
import com.fenlazo.databoost.di.AppModule;
import com.fenlazo.databoost.util.placeholder.Placeholder;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.events.AdvertisingIdJob;
import com.fenlazo.databoost.events.message.AdvertisingIdEvent;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class DataBoostApplication extends Application {
    protected JobManager jobManager;
    /**
     * Holds the last ID applied by updateAdvertisingId, and stays null until preferences or the
     * event supply one.
     */
    private String advertisingId;
    /**
     * Static so that getAppContext and getStorage can reach this instance without a Context
     * argument. It is set once in onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * BaseActivity and BaseFragment read this from the application context to build their own
     * components, so it must be built before any activity or fragment is created.
     */
    public AppComponent appComponent;
    protected EventBus eventBus;
    protected PreferenceStore storage;

    @Override
    public void onCreate() {
        super.onCreate();
        // When ProcessPhoenix.isPhoenixProcess(this) is true, nothing below runs, so storage, eventBus and
        // appContext stay unset in that process.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return;
        }

        appContext = this;
        AppComponentImpl.AppComponentBuilder componentBuilder = AppComponentImpl.builder();
        componentBuilder.appModule = dagger.internal.Preconditions.checkNotNull(new AppModule(this));
        if (componentBuilder.appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        this.appComponent = new AppComponentImpl(componentBuilder, (byte) 0);
        // This fills storage, jobManager and eventBus, so it must come before eventBus.register(this) and
        // any storage read.
        this.appComponent.inject(this);
        this.eventBus.register(this);

        // If the advertising ID has already been sent to us, use it.
        // Otherwise, preload our advertising ID.
        if (this.advertisingId != null) {
            this.updateAdvertisingId(advertisingId);
        } else {
            Timber.d("Preloading AdvertisingId...");
            // Reads the ID saved by an earlier updateAdvertisingId call, so on later launches no
            // job is queued.
            advertisingId = this.storage.readString("ADVERTISEMENT_ID");

            if (advertisingId == null) {
                // Cancel any queued advertising id job, then queue a new one.
                String[] tags = {"AdvertisingIdJob"};
                // Jobs tagged AdvertisingIdJob are cancelled first, with no callback, so an
                // earlier queued lookup does not run next to the new one.
                this.jobManager.cancelJobsInBackground(null, TagConstraint.ANY, tags);

                // Params(0) gives the job priority 0. onAdvertisingIdUpdated handles the
                // AdvertisingIdEvent that carries its outcome.
                AdvertisingIdJob job = new AdvertisingIdJob(new Params(0));
                this.jobManager.addJobInBackground(job);
            } else {
                updateAdvertisingId(advertisingId);
            }
        }

        Placeholder componentsFactory = new Placeholder();
        // With DISABLED, the watch call in BaseFragment.onDestroy does nothing.
        this.refWatcher = RefWatcher.DISABLED;

        Crashlytics.Builder builder = new Crashlytics.Builder();
        CrashlyticsCore.Builder core = new CrashlyticsCore.Builder();
        core.disabled(false);
        CrashlyticsCore coreKit = core.build();
        builder.core(coreKit);
        Fabric.with(this, builder.build());

        try {
            // Tags crash reports with the versionName of the installed package. The flags value 0
            // requests no extra package data.
            Crashlytics.setString("build_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The build version is simply not reported.
        }
        // Uses whatever ID preferences hold at this point. updateAdvertisingId does not change
        // this identifier later.
        Crashlytics.setUserIdentifier(getStorage().readString("ADVERTISEMENT_ID"));
        Fabric.with(this, new Answers());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Balances the register call in onCreate.
        this.eventBus.unregister(this);
    }

    /**
     * Runs on the main thread, so the storage and tracker writes in updateAdvertisingId happen
     * there. An event that carries an error leaves the current ID unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertisingIdUpdated(AdvertisingIdEvent event) {
        Timber.d("Received AdvertisingId.");
        if (event.getError() != null) {
            Timber.d("An error occurred while retrieving the AdvertisingId:\n %s", event.getError().getMessage());
        } else {
            this.updateAdvertisingId(event.advertisingId);
        }
    }

    /**
     * Every ID goes through here. It stores the ID under ADVERTISEMENT_ID, sets it as the &uid
     * user ID on the tracker, and sets it as the Amplitude user ID. When the ID was just read from
     * storage, the write stores the same value again.
     */
    private void updateAdvertisingId(String advertisingId) {
        Timber.d("Updating AdvertisingId to %s.", advertisingId);
        this.advertisingId = advertisingId;

        this.storage.writeString("ADVERTISEMENT_ID", this.advertisingId);

        Tracker tracker = this.getTracker();
        tracker.set("&uid", advertisingId);

        AmplitudeEvents.setUserId(this.advertisingId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Created on first use by getTracker.
     */
    private Tracker tracker;

    /**
     * Synchronized, so two threads that call this at the same moment share one tracker and never
     * create two.
     */
    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("YOUR_TRACKING_ID");
        }

        return tracker;
    }

    protected RefWatcher refWatcher;

    /**
     * Casts the application context, so the context must belong to this app. The result is
     * RefWatcher.DISABLED, as set in onCreate.
     */
    public static RefWatcher getRefWatcher(Context context) {
        DataBoostApplication application = (DataBoostApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * Works only after onCreate has set appContext and injected storage. Before that,
     * getAppContext returns null and reading the field throws NullPointerException.
     */
    public static PreferenceStore getStorage(){
        return ((DataBoostApplication)getAppContext()).storage;
    }
}
