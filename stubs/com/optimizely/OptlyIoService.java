// Stand-in for the Optimizely SDK service com.optimizely.OptlyIoService: not served here.
package com.optimizely;

import android.content.Context;
import android.content.Intent;

/**
 * The service that sends events and syncs the project. Here only its intents are built.
 */
public class OptlyIoService {

    public static final String ACTION_DISPATCH = "com.optimizely.DISPATCH";
    public static final String ACTION_FLUSH = "com.optimizely.FLUSH";
    public static final String ACTION_SYNC = "com.optimizely.SYNC";
    public static final String ACTION_EVENT = "com.optimizely.EVENT";
    public static final String EXTRA_PAYLOAD = "payload";

    public static Intent getDispatchIntent(final Context context) {
        return new Intent(context, OptlyIoService.class).setAction(ACTION_DISPATCH);
    }

    public static Intent getFlushIntent(final Context context) {
        return new Intent(context, OptlyIoService.class).setAction(ACTION_FLUSH);
    }

    public static Intent getSyncIntent(final Context context) {
        return new Intent(context, OptlyIoService.class).setAction(ACTION_SYNC);
    }

    public static Intent buildIntent(final Context context, final String payload) {
        return new Intent(context, OptlyIoService.class).setAction(ACTION_EVENT).putExtra(EXTRA_PAYLOAD, payload);
    }
}
