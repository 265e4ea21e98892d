package com.optimizely.tracking;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.optimizely.ClientMode;
import com.optimizely.OptimizelyClient;
import com.optimizely.OptimizelyEditorModule;
import com.optimizely.TouchHandlerRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper for {@link android.view.View.OnTouchListener} that captures swipe
 * events.
 *
 * If a swipe is discovered by {@link #isSwipe()} and the client is in
 * {@link ClientMode#NORMAL} mode, the editor module's preview manager is notified.
 *
 * Swipe is defined as a minimum of 10 x/y points, an average distance from
 * their center of at least 100 pixels, and an average relative deviation from
 * that distance below 0.2.
 */
public final class TouchTracker implements View.OnTouchListener {
    /**
     * The phase starts at 0, so UP and MOVE events are ignored until an ACTION_DOWN sets
     * PHASE_START.
     */
    private static final int PHASE_START = 1;
    private static final int PHASE_SWIPE_DETECTED = 2;
    private int phase = 0;
    private final View.OnTouchListener delegate;
    private OptimizelyEditorModule editorModule;
    private final OptimizelyClient editor;
    private final TouchHandlerRegistry viewHandler;
    private int lastEventHash;
    private final List<Pair<Float,Float>> points = new ArrayList<Pair<Float,Float>>();

    private TouchTracker(final View.OnTouchListener delegate, final OptimizelyClient editor, final OptimizelyEditorModule editorModule, final TouchHandlerRegistry viewHandler) {
        this.delegate = delegate;
        this.editorModule = editorModule;
        this.editor = editor;
        this.viewHandler = viewHandler;
    }

    /**
     * If the given view's onTouchListener is not a {@link
     * TouchTracker} or a {@link
     * TouchHandlerRegistry#isNormalModeTouchHandler(android.view.View.OnTouchListener)}
     * then set the view's onTouchListener to a new {@link TouchTracker} that
     * wraps the given onTouchListener. Else do nothing.
     *
     * @param view           the view whose onTouchListener should be wrapped
     * @param editor         the client used to look up the current listener
     * @param editorModule   the module for previewing changes
     * @param viewHandler    the registry used to find and classify touch listeners
     */
    public static void attach(final View view, final OptimizelyClient editor, final OptimizelyEditorModule editorModule, final TouchHandlerRegistry viewHandler) {
        // A view that already has a TouchTracker is not wrapped again, so repeated attach calls
        // never build a chain of trackers. A failed listener lookup leaves the view as it is.
        final View.OnTouchListener delegate = viewHandler.getOnTouchListener(view, editor);
        if (!(delegate instanceof TouchTracker) && ViewEventTracker.touchListenerField != null) {
            // Touch handlers that the registry classes as normal-mode are left in place and not
            // wrapped.
            if (!viewHandler.isNormalModeTouchHandler(delegate)) {
                final TouchTracker tracker = new TouchTracker(delegate, editor, editorModule, viewHandler);
                view.setOnTouchListener(tracker);
            }
        }
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        boolean result = false;
        // Skip re-entrant dispatch of the same event
        if (event.hashCode() != lastEventHash) {
            // The hash is set before the delegate runs, so if the delegate sends this same event
            // back to this listener, that call is skipped and returns false. It is reset to 0
            // afterwards so the next event is handled even if it has the same hash.
            lastEventHash = event.hashCode();
            try {
                if (delegate != null) {
                    result = delegate.onTouch(view, event);
                }
            } finally {
                // Running this in finally means the gesture is still recorded when the delegate
                // throws.
                handleEvent(event);
            }
            lastEventHash = 0;
        }
        return result;
    }

    private void handleEvent(final MotionEvent event) {
        if (!editor.isEditorEnabled()) return;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                phase = PHASE_START;
                break;
            case MotionEvent.ACTION_UP:
                // Only the first UP after a DOWN is checked, so each gesture is tested for a swipe
                // at most once.
                if (phase == PHASE_START) {
                    phase = PHASE_SWIPE_DETECTED;
                    if (isSwipe() && OptimizelyClient.getClientMode() == ClientMode.NORMAL) {
                        editorModule.getPreviewManager().onSwipeDetected();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (phase == PHASE_START) {
                    // One MOVE event can batch several earlier samples, so the historical points
                    // are added before the current one, keeping the path in order.
                    final int historySize = event.getHistorySize();
                    for (int h = 0; h < historySize; h++) {
                        Pair<Float,Float> point = new Pair<Float, Float>(event.getHistoricalX(h), event.getHistoricalY(h));
                        points.add(point);
                    }
                    Pair<Float,Float> point = new Pair<Float, Float>(event.getX(), event.getY());
                    points.add(point);
                }
                break;
            default:
                break;
        }
    }

    private boolean isSwipe() {
        boolean result = false;
        // Fewer than 10 points is never a swipe.
        if (points.size() >= 10) {
            float sumX = 0;
            float sumY = 0;
            for (final Pair<Float, Float> point : points) {
                sumX += point.first;
                sumY += point.second;
            }
            final float avgX = sumX / points.size();
            final float avgY = sumY / points.size();
            float radius = 0;
            for (final Pair<Float, Float> point : points) {
                double distanceFromAvg = Math.sqrt(Math.pow(point.first - avgX, 2) + Math.pow(point.second - avgY, 2));
                radius += distanceFromAvg;
            }
            final float avgRadius = radius / points.size();

            // test circular symmetry
            if (avgRadius >= 100) {
                float sigma = 0.0f;
                for (final Pair<Float, Float> point : points) {
                    final double distanceFromAvg = Math.sqrt(Math.pow(point.first - avgX, 2) + Math.pow(point.second - avgY, 2));
                    double mean = Math.abs(avgRadius - distanceFromAvg) / avgRadius;
                    sigma += mean;
                }
                sigma /= points.size();
                if (sigma < 0.20) {
                    result = true;
                }
            }
        }
        return result;

    }
}
