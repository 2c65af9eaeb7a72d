/*
 * Dispatches each frame of an oval-arrow animation to one of eight static OvalArrowView handlers.
 * A type set once in the constructor selects the handler, and each call passes along the view, the
 * stored animator and the animator that ticked.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus;

import android.animation.ValueAnimator;

public final class OvalArrowAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final OvalArrowView view;
    public final ValueAnimator animator;
    public final int type;

    public OvalArrowAnimatorListener(OvalArrowView arrowView, ValueAnimator animator, int type) {
        this.type = type;
        this.view = arrowView;
        this.animator = animator;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Types 0 through 6 have dedicated handlers; any other value, for example 7 or -1, runs
        // the first-affordance scale update.
        switch (type) {
            case 0:
                OvalArrowView.updateWidthFromMaxToBase(view, animator, animation);
                break;
            case 1:
                OvalArrowView.fadeInTextImage(view, animator, animation);
                break;
            case 2:
                OvalArrowView.fadeOutInnerArrowImage(view, animator, animation);
                break;
            case 3:
                OvalArrowView.updateInnerArrowPosition(view, animator, animation);
                break;
            case 4:
                OvalArrowView.expandWidthFromBaseToMax(view, animator, animation);
                break;
            case 5:
                OvalArrowView.fadeOutTextImage(view, animator, animation);
                break;
            case 6:
                OvalArrowView.fadeInInnerArrowImage(view, animator, animation);
                break;
            default:
                OvalArrowView.updateFirstAffordanceScale(view, animator, animation);
                break;
        }
    }
}
