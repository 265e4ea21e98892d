/*
 * Animates the width percentage of a view inside a PercentRelativeLayout. It rewrites, on each
 * frame, the layout info object that the view's layout params hold. The constructor checks the
 * target and records the starting width percentage. applyTransformation blends between the two and
 * requests a layout, so the parent remeasures the view at the new width.
 */
package com.fenlazo.databoost.anim;

import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's percent value widthPercent from its value at construction to targetRatio.
 */
public final class PercentAnimation extends Animation {
    private final float targetRatio;
    private View view;
    /**
     * This is the same object the layout params hold, so writing widthPercent here changes what
     * the parent uses on its next layout.
     */
    private PercentLayoutHelper.PercentLayoutInfo layoutInfo;
    /**
     * Read once in the constructor, so changes to widthPercent made after construction are not
     * taken as the start value.
     */
    private final float startRatio;

    public PercentAnimation(View view, float targetRatio) {
        // targetRatio must lie within 0 to 1. The view must already carry
        // PercentRelativeLayout.LayoutParams params, otherwise IllegalArgumentException is thrown.
        if (targetRatio > 1.0F || targetRatio < 0.0F) {
            throw new IllegalArgumentException("The target percentage must be chosen between 0 and 1");
        } else {
            this.view = view;
            this.targetRatio = targetRatio;
            if (this.view.getLayoutParams() instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)this.view.getLayoutParams();
                this.layoutInfo = params.getPercentLayoutInfo();
                this.startRatio = this.layoutInfo.widthPercent;
            } else {
                throw new IllegalArgumentException("The view is not part of a PercentRelativeLayout");
            }
        }
    }

    /**
     * Returning true tells the framework that the view's bounds change during the animation.
     */
    public final boolean willChangeBounds() {
        return true;
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend. With start 0.2, target 0.8 and interpolatedTime 0.5, widthPercent becomes
        // 0.2 + 0.6 × 0.5 = 0.5.
        this.layoutInfo.widthPercent = this.startRatio + (this.targetRatio - this.startRatio) * interpolatedTime;
        this.view.requestLayout();
    }
}
