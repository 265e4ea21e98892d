package com.fenlazo.databoost.anim;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's percent value b from its value at construction to targetRatio.
 */
public final class PercentAnimation extends Animation {
    private final float targetRatio;
    private View view;
    private android.support.percent.a_2.a_3 layoutInfo;
    private final float startRatio;

    public PercentAnimation(View view, float targetRatio) {
        // targetRatio must lie within 0 to 1. The view must already carry
        // PercentRelativeLayout.a_2 params, otherwise IllegalArgumentException is thrown.
        if (targetRatio > 1.0F || targetRatio < 0.0F) {
            throw new IllegalArgumentException("The target percentage must be chosen between 0 and 1");
        } else {
            this.view = view;
            this.targetRatio = targetRatio;
            if (this.view.getLayoutParams() instanceof PercentRelativeLayout.a_2) {
                PercentRelativeLayout.a_2 params = (PercentRelativeLayout.a_2)this.view.getLayoutParams();
                this.layoutInfo = params.a();
                // Captured at construction, not at start, so later changes before start are
                // overwritten.
                this.startRatio = this.layoutInfo.b;
            } else {
                throw new IllegalArgumentException("The view is not part of a PercentRelativeLayout");
            }
        }
    }

    /**
     * Bounds change every frame.
     */
    public final boolean willChangeBounds() {
        return true;
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation, e.g. start 0.2, target 0.8, time 0.5 gives 0.5. requestLayout
        // applies the new value.
        this.layoutInfo.b = this.startRatio + (this.targetRatio - this.startRatio) * interpolatedTime;
        this.view.requestLayout();
    }
}
