package com.fenlazo.databoost.events;

import com.b.a.a.o;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.d_2;
import com.google.android.gms.common.e_2;
import com.fenlazo.databoost.events.message.AdvertisingIdEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;

/**
 * Reads the advertising id and posts it, or the failure, as an AdvertisingIdEvent.
 */
public final class AdvertisingIdJob extends BaseJob {
    public AdvertisingIdJob(o params) {
        super(configure(params));
    }

    /** Adjusts the params and tags them with the job's name before they reach the base job. */
    private static o configure(o params) {
        // Any value other than 2 is replaced with 1.
        if (params.a != 2) {
            params.a = 1;
        }
        String[] tags = {"AdvertisingIdJob"};
        // Creates the tag set when absent, because addAll fails on null.
        if (params.g == null) {
            params.g = new HashSet<>();
        }
        // The set absorbs a repeated tag, so params that already carry it stay unchanged.
        Collections.addAll(params.g, tags);
        return params;
    }

    @Override public void a() {
        f.a.a_2.a("Job was added");
    }
    @Override
    public void b() {
        f.a.a_2.a("Job is running...");
        try {
            AdvertisingIdClient.Info idInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(k);
            // A null info gives an event whose id is null and whose error is also null.
            String advertisingId = idInfo != null ? idInfo.getId() : null;
            eventBus.c(new AdvertisingIdEvent(advertisingId));
        } catch (d_2 | e_2 | IllegalStateException | IOException e) {
            // For these failures subscribers still get one event, carrying the exception instead
            // of an id.
            eventBus.c(new AdvertisingIdEvent(e));
        }
    }
}
