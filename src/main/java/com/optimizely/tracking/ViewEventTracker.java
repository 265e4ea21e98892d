package com.optimizely.tracking;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.optimizely.ActivityListener;
import com.optimizely.ClientMode;
import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptimizelyViewModule;
import com.optimizely.OptlyIoService;
import com.optimizely.utils.DeviceUtils;
import com.optimizely.event.DelayedDispatch;
import com.optimizely.event.payload.ExperimentPayload;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks view and tap events, either reporting them to the editor or
 * dispatching goal conversions.
 */
public final class ViewEventTracker {
    private final OptimizelyViewModule viewModule;
    private final ActivityListener messenger;
    final OptimizelyClient editor;

    /**
     * Creates the tracker with the client, view module and messenger.
     *
     * @param editor                The client for this app
     * @param viewModule            The module that handles changes
     * @param messenger             The listener that will receive the events
     */
    public ViewEventTracker(final OptimizelyClient editor, final OptimizelyViewModule viewModule, final ActivityListener messenger) {
        this.editor = editor;
        this.viewModule = viewModule;
        this.messenger = messenger;
    }

    /**
     * Tracks view events
     *
     * @param optimizelyId identifies the view the event belongs to
     */
    public final void trackViewEvent(final String optimizelyId) {
        // While editing, the view is reported to the editor and no goal is dispatched.
        if (editor.isEditing()) {
            sendEvent(EventType.MOBILE_VIEW, DeviceUtils.normalizeId(optimizelyId));
        } else {
            Intent intent;
            final DelayedDispatch delayedDispatch = editor.delayedDispatch;
            OptimizelyGoal goalWithDescription = null;
            // In EDIT mode no goal is looked up, so nothing is dispatched.
            if (OptimizelyClient.getClientMode() != ClientMode.EDIT) {
                goalWithDescription = delayedDispatch.findGoal(optimizelyId, DelayedDispatch.GoalType.MOBILE_VIEW);
            }
            // A conversion needs a matching goal that has a non-null id. Otherwise no intent is
            // built.
            if ((goalWithDescription != null) && (goalWithDescription.getId() != null)) {
                final ExperimentPayload conversionPayload = new ExperimentPayload(
                        delayedDispatch.client,
                        Long.toString(goalWithDescription.getId()),
                        goalWithDescription.getEvent());
                delayedDispatch.client.logDebug("OptimizelyEventsManager", "View event conversion with description: %1$s", new Object[]{goalWithDescription.getEvent()});
                delayedDispatch.client.eventLog.add(String.format("View Event: %s", goalWithDescription.getEvent()), conversionPayload.toDecisions());
                intent = OptlyIoService.buildIntent(delayedDispatch.client.context, conversionPayload.toJsonString());
            } else {
                intent = null;
            }

            if (intent != null) {
                editor.context.startService(intent);
            }

            // The service is started even when there is no network. A later dispatch is then
            // scheduled so the event can still be sent.
            if (intent != null && !DeviceUtils.isNetworkAvailable(editor.context)) {
                OptimizelyClient.scheduleEventDispatch();
            }
        }
    }

    /**
     * Install a tap listener onto a view's on touch listener. It does not replace the
     * existing listener, it wraps it and forwards every event to it.
     *
     * @param view          whose touch listener needs to be hooked
     * @param optimizelyId  identifies the view when a tap is reported
     */
    public final void attachListener(final View view, final String optimizelyId) {
        // The listener type follows the editing state at attach time. Only the same type is
        // checked, so attaching again after a mode change wraps the other type around the existing
        // one. When the lookup of the current listener fails, the view keeps its listener unwrapped.
        if (editor.isEditing()) {
            final View.OnTouchListener delegate = findTouchListener(view, editor);
            if (!(delegate instanceof TapListener) && touchListenerField != null) {
                final TapListener tracker = new TapListener(delegate, optimizelyId);
                view.setOnTouchListener(tracker);
            }
        } else {
            final View.OnTouchListener delegate = findTouchListener(view, editor);
            if (!(delegate instanceof GoalTapListener) && touchListenerField != null) {
                final GoalTapListener tracker = new GoalTapListener(delegate, optimizelyId);
                view.setOnTouchListener(tracker);
            }
        }
    }

    /**
     * The tap listener lets us catch user taps for tracking. It operates just like any other OnTouchListener but watches
     * for the ACTION_DOWN event on a user's view and reports it to the editor.
     */
    final class TapListener implements View.OnTouchListener {
        private final View.OnTouchListener delegate;
        private int lastEventHash;
        private final String optimizelyId;

        TapListener(final View.OnTouchListener delegate, final String optimizelyId) {
            this.delegate = delegate;
            this.optimizelyId = optimizelyId;
        }

        @Override
        public final boolean onTouch(final View view, final MotionEvent event) {
            boolean result = false;
            // Skip re-entrant dispatch of the same event
            if (event.hashCode() != lastEventHash) {
                // The hash is set before the delegate runs, so if the delegate sends this same
                // event back here, that call is skipped. It is reset afterwards so later events
                // are handled.
                lastEventHash = event.hashCode();
                try {
                    if (delegate != null) {
                        result = delegate.onTouch(view, event);
                    }
                } finally {
                    final int action = event.getActionMasked();
                    // Each touch sequence starts with one ACTION_DOWN, so at most one tap is
                    // reported per touch. It is reported even if the delegate throws.
                    if (action == MotionEvent.ACTION_DOWN) {
                        sendEvent(EventType.MOBILE_TAP, optimizelyId);
                    }
                }
                lastEventHash = 0;
            }
            return result;
        }
    }

    /**
     * The goal tap listener operates just like any other OnTouchListener but watches
     * for the ACTION_DOWN event on a user's view and dispatches the matching tap goal.
     */
    public final class GoalTapListener implements View.OnTouchListener {
        private final View.OnTouchListener delegate;
        private int lastEventHash;
        private final String optimizelyId;

        GoalTapListener(final View.OnTouchListener delegate, final String optimizelyId) {
            this.delegate = delegate;
            this.optimizelyId = optimizelyId;
        }

        @Override
        public final boolean onTouch(final View view, final MotionEvent event) {
            boolean result = false;
            // Skip re-entrant dispatch of the same event
            if (event.hashCode() != lastEventHash) {
                lastEventHash = event.hashCode();
                try {
                    if (delegate != null) {
                        result = delegate.onTouch(view, event);
                    }
                } finally {
                    final int action = event.getActionMasked();
                    // The goal is dispatched on ACTION_DOWN, whatever the delegate returns. The
                    // delegate's result is passed back unchanged.
                    if (action == MotionEvent.ACTION_DOWN) {
                        final DelayedDispatch eventManager = editor.delayedDispatch;
                        final Intent intent = eventManager.buildGoalIntent(eventManager.findGoal(optimizelyId, DelayedDispatch.GoalType.MOBILE_TAP));
                        if (intent != null) {
                            editor.context.startService(intent);
                        }

                        // When there is no network, a later dispatch is scheduled in addition to
                        // starting the service.
                        if (intent != null && !DeviceUtils.isNetworkAvailable(editor.context)) {
                            OptimizelyClient.scheduleEventDispatch();
                        }
                    }
                }
                lastEventHash = 0;
            }
            return result;
        }
    }

    public enum EventType {
        MOBILE_TAP("tap"), MOBILE_VIEW("view"), CUSTOM_EVENT("custom");

        public final String label;

        EventType(final String label) {
            this.label = label;
        }
    }

    public final void sendEvent(final EventType type, final String optimizelyId) {
        // Without a connected editor or a messenger, the event is dropped silently.
        if (editor.isEditorConnected() && messenger != null) {
            final Map<String, Object> tapEvent = new HashMap<String, Object>();
            tapEvent.put("action", "event");
            final Map<String, String> details = new HashMap<String, String>();
            details.put("type", type.label);
            details.put("optimizelyId", optimizelyId);
            tapEvent.put("details", details);
            final List<Object> additionalInfo = new ArrayList<Object>();
            additionalInfo.add(optimizelyId);
            tapEvent.put("additionalInfo", additionalInfo);
            messenger.sendMap(tapEvent);
        }
    }

    private static Field listenerInfoField;
    static Field touchListenerField;

    public static View.OnTouchListener findTouchListener(final View view, final OptimizelyClient editor) {
        // The touch listener lives in the view's private ListenerInfo, so it is read by reflection
        View.OnTouchListener result = null;
        // Both fields are cached in statics after the first successful lookup. A failed lookup
        // leaves them null, so the next call tries again.
        if (touchListenerField == null) {
            try {
                listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                listenerInfoField.setAccessible(true);
                touchListenerField = listenerInfoField.getType().getDeclaredField("mOnTouchListener");
                touchListenerField.setAccessible(true);
            } catch (final Exception e) {
                editor.log(true, "OptimizelyGoalHandler", "Failure in finding on touch listener for view {%s} ", new Object[]{view});
                return result;
            }
        }
        try {
            final Object listenerInfo = listenerInfoField.get(view);
            // A view that has never had a listener set may have no ListenerInfo, and then null is
            // returned.
            if (listenerInfo != null) {
                result = (View.OnTouchListener) touchListenerField.get(listenerInfo);
            }
        } catch (final Exception e) {
            editor.log(true, "OptimizelyGoalHandler", "Failure in finding on touch listener for view {%s} ", new Object[]{view});
        }
        return result;
    }
}
