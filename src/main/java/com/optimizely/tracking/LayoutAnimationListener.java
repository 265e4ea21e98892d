/*
 * Wraps a view group's layout animation listener so that, when a layout animation ends, a
 * screenshot goes to the editor if a change is detected in the group. All three callbacks are
 * still forwarded to the wrapped listener. The client lives in a static field shared by every
 * instance.
 */
package com.optimizely.tracking;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.optimizely.ActivityListener;
import com.optimizely.OptimizelyClient;

import java.lang.ref.WeakReference;

final class LayoutAnimationListener implements Animation.AnimationListener {
    private final Animation.AnimationListener delegate;
    private final ActivityListener messenger;

    /**
     * Held weakly so the listener does not keep the group alive; once the group is gone,
     * onAnimationEnd skips the change check.
     */
    private final WeakReference<ViewGroup> groupRef;
    private static OptimizelyClient editor = null;

    private LayoutAnimationListener(final Animation.AnimationListener delegate, final ViewGroup group, final ActivityListener messenger) {
        this.delegate = delegate;
        this.messenger = messenger;
        groupRef = new WeakReference<ViewGroup>(group);
    }

    /**
     * If 'group's layout animation listener is not a LayoutAnimationListener, make it so.
     *
     * @param group  to wrap the layout listener of
     * @param messenger used to communicate with the editor
     * @param editor the client, remembered on first use
     */
    public static void attach(final ViewGroup group, final ActivityListener messenger, final OptimizelyClient editor) {
        // Only the first non-null client is kept; client arguments from later calls are ignored.
        if (LayoutAnimationListener.editor == null)
        {
            LayoutAnimationListener.editor = editor;
        }
        final Animation.AnimationListener delegate = group.getLayoutAnimationListener();
        // Prevents wrapping an existing wrapper, so repeated attach calls never build a chain.
        if (!(delegate instanceof LayoutAnimationListener)) {
            final LayoutAnimationListener listener = new LayoutAnimationListener(delegate, group, messenger);
            group.setLayoutAnimationListener(listener);
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        final ViewGroup group = this.groupRef.get();
        // The change check runs only while the group still exists.
        final boolean differences = group != null && ViewChangeDetector.hasChanges(group, editor);
        if (differences && editor != null) {
            if (editor.isEditorConnected() && messenger != null) {
                messenger.sendScreenShotToEditor();
            }
        }
        // Forwarded after any screenshot, whether or not changes were found.
        if (delegate != null) {
            delegate.onAnimationEnd(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        if (delegate != null) {
            delegate.onAnimationRepeat(animation);
        }
    }
}
