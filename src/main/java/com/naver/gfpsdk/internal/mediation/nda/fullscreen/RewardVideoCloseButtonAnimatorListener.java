/*
 * Animates the reward video close button's label, applying each animator frame to either its text
 * alpha or its text width.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.animation.ValueAnimator;

public final class RewardVideoCloseButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public RewardVideoCloseButtonAnimatorListener(ValueAnimator valueAnimator,
                                                  RewardVideoCloseButton rewardVideoCloseButton,
                                                  int i) {
        this.mode = i;
        this.animator = valueAnimator;
        this.button = rewardVideoCloseButton;
    }
    /**
     * 0 selects the alpha update, and every other value selects the width update.
     */
    public final int mode;
    public final ValueAnimator animator;
    public final RewardVideoCloseButton button;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The constructor's animator and this frame's animator are both passed on, with the button
        // between them, matching the parameter order of the static handlers.
        switch (this.mode) {
            case 0:
                RewardVideoCloseButton.updateCloseTextAlpha(this.animator, this.button, valueAnimator);
                return;
            default:
                RewardVideoCloseButton.updateCloseTextWidth(this.animator, this.button, valueAnimator);
                return;
        }
    }
}
