/*
 * Routes expand-image animator frames to one of six static callbacks on ExpandImageView. The
 * two-argument constructor always builds the tooltip-appear listener by fixing mode 3. The
 * three-argument one takes the mode explicitly.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage;

import android.animation.ValueAnimator;

public final class ExpandImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 is container alpha, 1 expand fraction, 2 board top, 3 tooltip appear and 4 close
     * animation; any other value updates the close icons.
     */
    public final int mode;

    public ExpandImageAnimatorListener(ExpandImageView expandImageView, ValueAnimator valueAnimator) {
        this.mode = 3;
        this.animator = valueAnimator;
        this.view = expandImageView;
    }
    /**
     * Passed first, before the view, to each callback, together with the animator delivering the
     * frame.
     */
    public final ValueAnimator animator;
    public final ExpandImageView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ExpandImageView.onExpandContainerAlphaUpdate(this.animator, this.view, valueAnimator);
                return;
            case 1:
                ExpandImageView.onExpandFractionUpdate(this.animator, this.view, valueAnimator);
                return;
            case 2:
                ExpandImageView.onExpandBoardTopUpdate(this.animator, this.view, valueAnimator);
                return;
            case 3:
                ExpandImageView.onAppearTooltipUpdate(this.animator, this.view, valueAnimator);
                return;
            case 4:
                ExpandImageView.onCloseAnimUpdate(this.animator, this.view, valueAnimator);
                return;
            default:
                ExpandImageView.onCloseAnimIconsUpdate(this.animator, this.view, valueAnimator);
                return;
        }
    }

    /**
     * Needed for every mode other than the tooltip one; passing 3 here behaves the same as the
     * two-argument form.
     */
    public ExpandImageAnimatorListener(ExpandImageView expandImageView, ValueAnimator valueAnimator, int i) {
        this.mode = i;
        this.view = expandImageView;
        this.animator = valueAnimator;
    }
}
