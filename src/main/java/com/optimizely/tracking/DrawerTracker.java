package com.optimizely.tracking;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.optimizely.ActivityListener;
import com.optimizely.OptimizelyClient;

import java.lang.reflect.Field;

/**
 * Wraps any existing DrawerListener on a menu drawer to intercept callbacks.
 * Sends a screenshot to the editor from the view callbacks and forwards each
 * callback to the wrapped listener only when its value changes.
 */
class DrawerTracker implements DrawerLayout.DrawerListener {

    private final DrawerLayout.DrawerListener delegate;
    private final ActivityListener messenger;
    private boolean opened;
    private float lastOffset;
    private int lastState;
    /**
     * Shared by all trackers. It is set by the first attach call that passes a non-null client.
     */
    private static OptimizelyClient editor = null;
    private static Field drawerField;

    private DrawerTracker(final DrawerLayout.DrawerListener delegate, final ActivityListener messenger) {
        this.delegate = delegate;
        this.messenger = messenger;
    }

    /**
     * If 'drawer's drawer listener is not a DrawerTracker, make it so.
     *
     * @param drawer     to wrap the drawer listener of
     * @param messenger  used to send screenshots to the editor
     * @param editor     the client, remembered on first use
     */
    public static void attach(final DrawerLayout drawer, final ActivityListener messenger, final OptimizelyClient editor) {
        if (DrawerTracker.editor == null) {
            DrawerTracker.editor = editor;
        }
        // The listener is read from the first declared field of type DrawerListener, and that
        // field is cached. If there is no such field, attach returns and leaves the drawer
        // unwrapped.
        if (drawerField == null) {
            try {
                final Field[] fields = DrawerLayout.class.getDeclaredFields();
                if (fields != null) {
                    for (final Field field : fields) {
                        if (field.getType() == DrawerLayout.DrawerListener.class) {
                            drawerField = field;
                            break;
                        }
                    }
                }
                if (drawerField == null) {
                    return;
                }
                drawerField.setAccessible(true);
            } catch (final Exception ex) {
                DrawerTracker.editor.log(true, "OptimizelyDrawerListener", "Failure in finding DrawerListener for view {%s} ", new Object[]{drawer});
                return;
            }
        }
        final DrawerLayout.DrawerListener delegate = findDrawerListener(drawer);
        if (!(delegate instanceof DrawerTracker)) {
            final DrawerTracker tracker = new DrawerTracker(delegate, messenger);
            // This replaces the drawer's listener, so the old one is kept as the delegate and
            // still gets every forwarded callback.
            drawer.setDrawerListener(tracker);
        }
    }

    private static DrawerLayout.DrawerListener findDrawerListener(final DrawerLayout drawer) {
        DrawerLayout.DrawerListener result = null;
        try {
            assert (drawerField != null);
            result = (DrawerLayout.DrawerListener) drawerField.get(drawer);
        } catch (final Exception ex) {
            if (editor != null) {
                editor.log(true, "OptimizelyDrawerListener", "Failure in finding DrawerListener for view {%s} ", new Object[]{drawer});
            }
        }
        return result;
    }

    @Override
    public final void onDrawerSlide(final View view, final float slideOffset) {
        // The last offset starts at 0, so an initial slide offset of 0 is not forwarded, and
        // repeated offsets are dropped.
        if (delegate != null && slideOffset != lastOffset) {
            lastOffset = slideOffset;
            delegate.onDrawerSlide(view, slideOffset);
        }
    }

    @Override
    public final void onDrawerOpened(final View view) {
        // A screenshot is sent on every call, even when the call is not forwarded.
        if (editor != null) {
            if (editor.isEditorConnected() && messenger != null) {
                messenger.sendScreenShotToEditor();
            }
        }
        // Forwarded only when the drawer is not already marked opened, so repeated calls reach the
        // delegate once until onDrawerClosed runs.
        if (delegate != null && !opened) {
            opened = true;
            delegate.onDrawerOpened(view);
        }
    }

    @Override
    public final void onDrawerClosed(final View view) {
        if (editor != null) {
            if (editor.isEditorConnected() && messenger != null) {
                messenger.sendScreenShotToEditor();
            }
        }
        // Forwarded only after onDrawerOpened has marked the drawer opened.
        if (delegate != null && opened) {
            opened = false;
            delegate.onDrawerClosed(view);
        }
    }

    @Override
    public final void onDrawerStateChanged(final int state) {
        // The last state starts at 0, so a first state of 0 is not forwarded.
        if (delegate != null && lastState != state) {
            lastState = state;
            delegate.onDrawerStateChanged(state);
        }
    }
}
