/*
 * Routes each frame of a cancel animation to an oval-arrow view's cancel handler, passing along
 * the start and end values and the x and y offsets captured at construction. One listener class
 * serves two view types: type 0 treats the view as OvalArrowView and any other type treats it as
 * Evp2OvalArrowView.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus;

import android.animation.ValueAnimator;
import android.view.View;

import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2.Evp2OvalArrowView;

public final class OvalArrowMultiAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Integer startValue;
    public final Integer endValue;
    public final View view;
    public final ValueAnimator animator;
    public final int offsetX;
    public final int offsetY;
    public final int type;

    /**
     * Start and end values are boxed Integers, and the listener forwards them to the handler
     * exactly as received.
     */
    public OvalArrowMultiAnimatorListener(Integer startValue, Integer endValue, View view, ValueAnimator animator, int offsetX, int offsetY, int type) {
        this.type = type;
        this.startValue = startValue;
        this.endValue = endValue;
        this.view = view;
        this.animator = animator;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Because the view field is declared as a plain View, the type must match the class of the
        // view supplied. Otherwise the cast throws ClassCastException on the first frame.
        switch(type) {
            case 0:
                OvalArrowView.updateCancelAnimationFrame(startValue, endValue, (OvalArrowView) view, animator, offsetX, offsetY, animation);
                break;
            default:
                Evp2OvalArrowView.onCancelAnimationUpdate(startValue, endValue, (Evp2OvalArrowView) view, animator, offsetX, offsetY, animation);
                break;
        }
    }
}
