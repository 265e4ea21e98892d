package com.optimizely.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.optimizely.ActivityListener;
import com.optimizely.ClientMode;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptlyIoService;
import com.optimizely.TouchHandlerRegistry;
import com.optimizely.event.DelayedDispatch;

/**
 * The set of {@link android.app.Application.ActivityLifecycleCallbacks} used by {@link OptimizelyClient}.
 */
@TargetApi(14)
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final OptimizelyClient manager;

    private final ActivityListener listener;

    private final TouchHandlerRegistry viewTracker;

    private boolean active;


    /**
     * Creates a LifecycleTracker for the given manager, listener, and touch handler.
     *
     * @param manager - The Optimizely client
     * @param listener - The activity listener
     * @param viewTracker - The touch handler registry
     */
    public ActivityLifecycleTracker(final OptimizelyClient manager,
                                    final ActivityListener listener,
                                    final TouchHandlerRegistry viewTracker) {
        // listener and viewTracker may be null and are checked before each use. manager is
        // dereferenced without a check.
        this.active = true;
        this.manager = manager;
        this.listener = listener;
        this.viewTracker = viewTracker;
    }

    /**
     * <p>
     *     NOTE: if the app is restarting in preview mode and the launch Activity is created,
     *     the preview settings are replayed.
     * </p>
     *
     * @param activity - An instance of the Activity that was created
     * @param savedInstanceState - A Bundle object containing state that will be transferred to the Activity
     */
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // Don't emit when previews are active
        if (!isPreviewActivity(activity)) {
            if (listener != null && OptimizelyClient.getAppState() == OptimizelyClient.AppState.RESTARTING && OptimizelyClient.getClientMode() == ClientMode.PREVIEW) {
                final Intent launch =
                        activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // Only the launch Activity, matched by fully qualified class name, replays the
                // settings. A package with no launch intent never replays.
                final boolean matchingClassNames = launch != null && launch.
                                                        getComponent().getClassName().equals(activity.getClass().getName());

                if (matchingClassNames) {
                    listener.replayPreviewSettings();
                }
            }
        }
    }

    /**
     * Start events are ignored.
     *
     * @param activity - The instance of the Activity that is starting
     */
    @Override
    public final void onActivityStarted(final Activity activity) {

    }

    /**
     * Updates the foreground status when an Activity resumes, fires a ViewGoal and cancels a pending dispatch.
     *
     * @param activity - The instance of the Activity that resumed
     */
    @Override
    public final void onActivityResumed(final Activity activity) {
        // Set before the preview check, so preview screens also count as foreground.
        OptimizelyClient.setForeground(true);
        if (!isPreviewActivity(activity)) {
            if (viewTracker != null) {
                viewTracker.setForegroundActivity(activity);
            }

            // While restarting, view goals, root-view tracking and session handling are skipped.
            // The listener is still notified.
            if (OptimizelyClient.getAppState() != OptimizelyClient.AppState.RESTARTING) {
                if (viewTracker != null) {
                    viewTracker.handleViewGoal(activity.getClass().getSimpleName());
                }
                if (manager.viewTrackingEnabled) {
                    /* update current root view */
                    if (viewTracker != null) {
                        // History is reset before the new root view is recorded, so changes from
                        // the previous Activity are not carried over.
                        viewTracker.resetViewChangeHistory();
                        viewTracker.updateCurrentRootView(activity);
                    }
                    if (manager.isEditorActive()) {
                        if (listener != null && viewTracker != null) {
                            viewTracker.sendViewHierarchy(viewTracker.getCurrentRootView(),
                                    manager, viewTracker, listener);
                        }
                    }

                }
                final DelayedDispatch dispatch = manager.delayedDispatch;
                if (OptimizelyClient.getClientMode() == ClientMode.NORMAL) {
                    // restart the session if none is running or the previous one has expired
                    if (!dispatch.session.started) {
                        dispatch.session.start();
                    } else if (SystemClock.elapsedRealtime() - dispatch.session.startTime > dispatch.delayMillis) {
                        dispatch.session.start();
                    }
                    // Cancels the delayed preview and dispatch posted by onActivityPaused, so a
                    // resume within delayMillis stops them from firing.
                    dispatch.handler.removeCallbacks(dispatch.pendingDispatch);
                }
            }

            if (listener != null) {
                listener.onActivityResumed(activity);
            }
        }
    }

    /**
     * Schedules/triggers a dispatch when an Activity pause event fires.
     *
     * @param activity - The instance of the Activity that paused
     */
    @Override
    public final void onActivityPaused(final Activity activity) {
        // Don't emit when previews are active
        if (!isPreviewActivity(activity)) {
            if (OptimizelyClient.getAppState() != OptimizelyClient.AppState.RESTARTING) {
                final Intent previewIntent = manager.delayedDispatch.getPreviewIntent();
                final Intent dispatchIntent = OptlyIoService.getDispatchIntent(manager.context);

                if (previewIntent != null) {
                    final DelayedDispatch dispatch = manager.delayedDispatch;
                    final Intent[] intents = {previewIntent, dispatchIntent};
                    // The runnable starts the preview intent first, then the dispatch intent. It
                    // is kept in pendingDispatch so the next resume can cancel it.
                    dispatch.pendingDispatch = new Runnable() {
                        @Override
                        public void run() {
                            for (final Intent intent : intents) {
                                manager.context.startService(intent);
                            }
                        }
                    };
                    dispatch.handler.postDelayed(dispatch.pendingDispatch, dispatch.delayMillis);
                }

                final OptimizelyClient m = manager;
                // On every pause with dispatch enabled, flush and sync are started. Dispatch and
                // the scheduled stop happen only in NORMAL mode.
                if (m.dispatchEnabled && !OptimizelyClient.getAppState().equals(OptimizelyClient.AppState.STOPPED)) {
                    m.context.startService(OptlyIoService.getFlushIntent(m.context));
                    m.context.startService(OptlyIoService.getSyncIntent(m.context));
                    if (OptimizelyClient.getClientMode() == ClientMode.NORMAL) {
                        m.context.startService(OptlyIoService.getDispatchIntent(m.context));
                        // The stop is scheduled only when dispatch is not paused and
                        // stopOnBackground is set.
                        if (!m.dispatchPaused && m.stopOnBackground) {
                            OptimizelyClient.scheduleStop();
                        }
                    }
                }
            }

            if (listener != null) {
                listener.onActivityPaused(activity);
            }

            if (viewTracker != null) {
                // Cleared after the listener is notified, so the listener still sees the tracker's
                // foreground Activity.
                viewTracker.setForegroundActivity(null);
            }
        }
        // Runs for every Activity, preview screens included, and only after the listener and the
        // tracker have seen the pause.
        OptimizelyClient.setForeground(false);
    }

    /**
     * Stop events are ignored.
     *
     * @param activity - The instance of the Activity that stopped
     */
    @Override
    public final void onActivityStopped(final Activity activity) {

    }

    /**
     * Instance save events are ignored.
     *
     * @param activity - The instance of the Activity that saved its state
     * @param outState - A Bundle containing the Activity's state
     */
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    /**
     * Clears the current root view and foreground activity when the foreground Activity is destroyed.
     *
     * @param activity - The instance of the Activity that was destroyed
     */
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        if (viewTracker != null) {
            // Only the Activity recorded as foreground clears the root view. Destroying any other
            // Activity leaves that state untouched.
            if (activity.equals(viewTracker.getForegroundActivity())) {
                viewTracker.updateCurrentRootView(null);
                viewTracker.setForegroundActivity(null);
            }
        }
    }

    /**
     * Checks whether an activity is one of the preview or edit info screens.
     * @param activity - The instance of the Activity to be checked
     * @return A boolean indicating whether the Activity is a preview or edit info screen
     */
    private static boolean isPreviewActivity(final Activity activity) {
        // Matches by simple name only, so a class with one of these names in any package is
        // treated as a preview screen.
        return activity.getClass().getSimpleName().equals("PreviewExpsActivity") ||
                activity.getClass().getSimpleName().equals("PreviewVarsActivity") ||
                activity.getClass().getSimpleName().equals("PreviewLogActivity") ||
                activity.getClass().getSimpleName().equals("EditInfoActivity");
    }
}
