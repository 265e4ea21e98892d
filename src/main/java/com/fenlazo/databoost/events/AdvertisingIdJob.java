package com.fenlazo.databoost.events;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.fenlazo.databoost.events.message.AdvertisingIdEvent;

import java.io.IOException;

import timber.log.Timber;

/**
 * Reads the advertising id and posts it, or the failure, as an AdvertisingIdEvent.
 */
public final class AdvertisingIdJob extends BaseJob {
    public AdvertisingIdJob(Params params) {
        super(configure(params));
    }

    /** Adjusts the params and tags them with the job's name before they reach the base job. */
    private static Params configure(Params params) {
        // Any value other than 2 is replaced with 1.
        params.requireNetwork();
        String[] tags = {"AdvertisingIdJob"};
        // Creates the tag set when absent, because addAll fails on null.
        // The set absorbs a repeated tag, so params that already carry it stay unchanged.
        params.addTags(tags);
        return params;
    }

    @Override public void onAdded() {
        Timber.d("Job was added");
    }
    @Override
    public void onRun() {
        Timber.d("Job is running...");
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            // A null info gives an event whose id is null and whose error is also null.
            String advertisingId = idInfo != null ? idInfo.getId() : null;
            eventBus.post(new AdvertisingIdEvent(advertisingId));
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException | IOException e) {
            // For these failures subscribers still get one event, carrying the exception instead
            // of an id.
            eventBus.post(new AdvertisingIdEvent(e));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
