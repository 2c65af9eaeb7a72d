/*
 * Passes frames of Evp2OvalArrowView animations to four static handlers. Type 0 goes to the
 * first-affordance update, while types 1, 2 and any other value go to the hide-arrow, show-text
 * and resize handlers of the second affordance's step 1. Only the view and the ticking animator
 * are passed on.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2;

import android.animation.ValueAnimator;

public final class Evp2OvalArrowAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Evp2OvalArrowView view;
    public final int type;

    public Evp2OvalArrowAnimatorListener(Evp2OvalArrowView view, int type) {
        this.type = type;
        this.view = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Any type other than 0, 1 or 2, including negative ones, lands on the resize handler.
        switch(type) {
            case 0:
                Evp2OvalArrowView.onFirstAffordanceUpdate(view, animator);
                break;
            case 1:
                Evp2OvalArrowView.SecondAffordanceAnimation.Step1.onHideArrowUpdate(view, animator);
                break;
            case 2:
                Evp2OvalArrowView.SecondAffordanceAnimation.Step1.onShowTextUpdate(view, animator);
                break;
            default:
                Evp2OvalArrowView.SecondAffordanceAnimation.Step1.onResizeUpdate(view, animator);
                break;
        }
    }
}
