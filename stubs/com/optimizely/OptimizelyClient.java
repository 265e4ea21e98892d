// Stand-in for the Optimizely SDK class com.optimizely.OptimizelyClient: not served here.
package com.optimizely;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.optimizely.core.ProjectState;
import com.optimizely.event.DelayedDispatch;
import com.optimizely.integration.Decision;
import com.optimizely.tracking.EventSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The client of the experiments service: its state, settings and the event queue.
 */
public class OptimizelyClient {

    public enum AppState {
        RUNNING, RESTARTING, STOPPED
    }

    private static AppState appState = AppState.RUNNING;
    private static ClientMode clientMode = ClientMode.NORMAL;
    private static boolean foreground;
    public static boolean stopScheduled;
    public static boolean eventDispatchScheduled;

    public final Context context;
    public final ProjectState state = new ProjectState();
    public final DelayedDispatch delayedDispatch;
    public final EventLog eventLog = new EventLog();
    public String userId;
    public boolean viewTrackingEnabled;
    public boolean dispatchEnabled;
    public boolean dispatchPaused;
    public boolean stopOnBackground;

    private boolean editorActive;
    private boolean editorConnected;
    private boolean editorEnabled;
    private boolean editing;
    private final Map<String, String> uuids = new HashMap<String, String>();
    private final Map<String, String> partnerIds = new HashMap<String, String>();
    private final Map<String, EventSink> eventSinks = new HashMap<String, EventSink>();

    public OptimizelyClient(final Context context, final long dispatchDelayMillis) {
        this.context = context;
        this.delayedDispatch = new DelayedDispatch(this, dispatchDelayMillis);
    }

    public static AppState getAppState() {
        return appState;
    }

    public static void setAppState(final AppState state) {
        appState = state;
    }

    public static ClientMode getClientMode() {
        return clientMode;
    }

    public static void setClientMode(final ClientMode mode) {
        clientMode = mode;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(final boolean isForeground) {
        foreground = isForeground;
    }

    public static void scheduleStop() {
        stopScheduled = true;
    }

    public static void scheduleEventDispatch() {
        eventDispatchScheduled = true;
    }

    public boolean isEditorActive() {
        return editorActive;
    }

    public void setEditorActive(final boolean active) {
        editorActive = active;
    }

    public boolean isEditorConnected() {
        return editorConnected;
    }

    public void setEditorConnected(final boolean connected) {
        editorConnected = connected;
    }

    public boolean isEditorEnabled() {
        return editorEnabled;
    }

    public void setEditorEnabled(final boolean enabled) {
        editorEnabled = enabled;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(final boolean isEditing) {
        editing = isEditing;
    }

    public String getUuid(final String user) {
        String uuid = uuids.get(user);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuids.put(user, uuid);
        }
        return uuid;
    }

    public String getPartnerId(final String user) {
        return partnerIds.get(user);
    }

    public void setPartnerId(final String user, final String partnerId) {
        partnerIds.put(user, partnerId);
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public EventSink getEventSink(final String user) {
        EventSink sink = eventSinks.get(user);
        if (sink == null) {
            sink = new EventSink();
            eventSinks.put(user, sink);
        }
        return sink;
    }

    public void log(final boolean isError, final String tag, final String format, final Object... args) {
        if (isError) {
            Log.e(tag, String.format(format, args));
        } else {
            Log.d(tag, String.format(format, args));
        }
    }

    public void logDebug(final String tag, final String format, final Object... args) {
        log(false, tag, format, args);
    }

    public void logError(final boolean fatal, final String tag, final String kind, final String message) {
        Log.e(tag, kind + ": " + message);
    }

    /**
     * The log of events shown in the preview, each with the decisions it carried.
     */
    public static class EventLog {
        public final List<String> descriptions = new ArrayList<String>();
        public final List<List<Decision>> decisions = new ArrayList<List<Decision>>();

        public void add(final String description, final List<Decision> eventDecisions) {
            descriptions.add(description);
            decisions.add(eventDecisions);
        }
    }
}
