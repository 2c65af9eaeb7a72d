/*
 * Applies countdown animator frames to the countdown view's shadow image, with the mode fixed at
 * construction choosing which static update runs.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown;

import android.animation.ValueAnimator;

public final class CountDownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 shows and translates the shadow, 1 only translates it, and any other value uses the
     * later-translation handler.
     */
    public final int mode;

    public CountDownAnimatorListener(CountDownView countDownView, int i) {
        this.mode = i;
        this.countDownView = countDownView;
    }
    public final CountDownView countDownView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                CountDownView.showAndTranslateShadowImage(this.countDownView, valueAnimator);
                return;
            case 1:
                CountDownView.translateShadowImage(this.countDownView, valueAnimator);
                return;
            default:
                CountDownView.translateShadowImageLater(this.countDownView, valueAnimator);
                return;
        }
    }
}
